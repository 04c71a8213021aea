/*
 * Lookup preset loading the shader and .idx/.dat files for "fresh".
 */
package com.camera.prettyeditor.pro.main.filter.preset;

import android.content.Context;

public final class FreshFilter extends PresetFilter {
	public FreshFilter(Context context) {
		super(context, "Fresh");
	}
}
