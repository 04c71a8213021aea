/*
 * Lookup preset loading the shader and .idx/.dat files for "brannan".
 */
package com.camera.prettyeditor.pro.main.filter.preset;

import android.content.Context;

public final class BrannanFilter extends PresetFilter {
	public BrannanFilter(Context context) {
		super(context, "Brannan");
	}
}
