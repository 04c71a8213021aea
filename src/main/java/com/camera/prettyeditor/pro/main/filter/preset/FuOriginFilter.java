/*
 * Lookup preset loading the shader and .idx/.dat files for "fuorigin".
 */
package com.camera.prettyeditor.pro.main.filter.preset;

import android.content.Context;

public final class FuOriginFilter extends PresetFilter {
	public FuOriginFilter(Context context) {
		super(context, "FUOrigin");
	}
}
