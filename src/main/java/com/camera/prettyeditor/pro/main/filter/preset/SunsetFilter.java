/*
 * Lookup preset loading the shader and .idx/.dat files for "sunset".
 */
package com.camera.prettyeditor.pro.main.filter.preset;

import android.content.Context;

public final class SunsetFilter extends PresetFilter {
	public SunsetFilter(Context context) {
		super(context, "Sunset");
	}
}
