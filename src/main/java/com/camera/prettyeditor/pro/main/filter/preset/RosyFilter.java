/*
 * Lookup preset loading the shader and .idx/.dat files for "rosy".
 */
package com.camera.prettyeditor.pro.main.filter.preset;

import android.content.Context;

public final class RosyFilter extends PresetFilter {
	public RosyFilter(Context context) {
		super(context, "Rosy");
	}
}
