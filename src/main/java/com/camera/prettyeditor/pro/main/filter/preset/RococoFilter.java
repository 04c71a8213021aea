/*
 * Lookup preset loading the shader and .idx/.dat files for "rococo".
 */
package com.camera.prettyeditor.pro.main.filter.preset;

import android.content.Context;

public final class RococoFilter extends PresetFilter {
	public RococoFilter(Context context) {
		super(context, "Rococo");
	}
}
