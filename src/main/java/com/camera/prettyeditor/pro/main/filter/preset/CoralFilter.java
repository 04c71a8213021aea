/*
 * Lookup preset loading the shader and .idx/.dat files for "coral".
 */
package com.camera.prettyeditor.pro.main.filter.preset;

import android.content.Context;

public final class CoralFilter extends PresetFilter {
	public CoralFilter(Context context) {
		super(context, "Coral");
	}
}
