/*
 * Lookup preset loading the shader and .idx/.dat files for "beach".
 */
package com.camera.prettyeditor.pro.main.filter.preset;

import android.content.Context;

public final class BeachFilter extends PresetFilter {
	public BeachFilter(Context context) {
		super(context, "Beach");
	}
}
