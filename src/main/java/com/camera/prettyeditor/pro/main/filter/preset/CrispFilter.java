/*
 * Lookup preset loading the shader and .idx/.dat files for "crisp".
 */
package com.camera.prettyeditor.pro.main.filter.preset;

import android.content.Context;

public final class CrispFilter extends PresetFilter {
	public CrispFilter(Context context) {
		super(context, "Crisp");
	}
}
