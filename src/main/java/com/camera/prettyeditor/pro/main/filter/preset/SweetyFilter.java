/*
 * Lookup preset loading the shader and .idx/.dat files for "sweety".
 */
package com.camera.prettyeditor.pro.main.filter.preset;

import android.content.Context;

public final class SweetyFilter extends PresetFilter {
	public SweetyFilter(Context context) {
		super(context, "Sweety");
	}
}
