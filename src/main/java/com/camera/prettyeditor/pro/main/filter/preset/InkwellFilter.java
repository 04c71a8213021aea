/*
 * Lookup preset loading the shader and .idx/.dat files for "inkwell".
 */
package com.camera.prettyeditor.pro.main.filter.preset;

import android.content.Context;

public final class InkwellFilter extends PresetFilter {
	public InkwellFilter(Context context) {
		super(context, "Inkwell");
	}
}
