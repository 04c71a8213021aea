/*
 * Lookup preset loading the shader and .idx/.dat files for "urban".
 */
package com.camera.prettyeditor.pro.main.filter.preset;

import android.content.Context;

public final class UrbanFilter extends PresetFilter {
	public UrbanFilter(Context context) {
		super(context, "Urban");
	}
}
