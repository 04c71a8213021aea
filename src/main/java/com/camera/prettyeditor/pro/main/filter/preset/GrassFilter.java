/*
 * Lookup preset loading the shader and .idx/.dat files for "grass".
 */
package com.camera.prettyeditor.pro.main.filter.preset;

import android.content.Context;

public final class GrassFilter extends PresetFilter {
	public GrassFilter(Context context) {
		super(context, "Grass");
	}
}
