/*
 * Lookup preset loading the shader and .idx/.dat files for "lolita".
 */
package com.camera.prettyeditor.pro.main.filter.preset;

import android.content.Context;

public final class LolitaFilter extends PresetFilter {
	public LolitaFilter(Context context) {
		super(context, "Lolita");
	}
}
