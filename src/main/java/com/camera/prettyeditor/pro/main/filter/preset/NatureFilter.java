/*
 * Lookup preset loading the shader and .idx/.dat files for "nature".
 */
package com.camera.prettyeditor.pro.main.filter.preset;

import android.content.Context;

public final class NatureFilter extends PresetFilter {
	public NatureFilter(Context context) {
		super(context, "Nature");
	}
}
