/*
 * Lookup preset loading the shader and .idx/.dat files for "vintage".
 */
package com.camera.prettyeditor.pro.main.filter.preset;

import android.content.Context;

public final class VintageFilter extends PresetFilter {
	public VintageFilter(Context context) {
		super(context, "Vintage");
	}
}
