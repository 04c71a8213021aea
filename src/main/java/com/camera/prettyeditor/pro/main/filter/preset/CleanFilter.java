/*
 * Lookup preset loading the shader and .idx/.dat files for "clean".
 */
package com.camera.prettyeditor.pro.main.filter.preset;

import android.content.Context;

public final class CleanFilter extends PresetFilter {
	public CleanFilter(Context context) {
		super(context, "Clean");
	}
}
