/*
 * Lookup preset loading the shader and .idx/.dat files for "valencia".
 */
package com.camera.prettyeditor.pro.main.filter.preset;

import android.content.Context;

public final class ValenciaFilter extends PresetFilter {
	public ValenciaFilter(Context context) {
		super(context, "Valencia");
	}
}
