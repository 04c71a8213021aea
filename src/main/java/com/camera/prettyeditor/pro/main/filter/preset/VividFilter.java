/*
 * Lookup preset loading the shader and .idx/.dat files for "vivid".
 */
package com.camera.prettyeditor.pro.main.filter.preset;

import android.content.Context;

public final class VividFilter extends PresetFilter {
	public VividFilter(Context context) {
		super(context, "Vivid");
	}
}
