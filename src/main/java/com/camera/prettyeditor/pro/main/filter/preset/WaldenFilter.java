/*
 * Lookup preset loading the shader and .idx/.dat files for "walden".
 */
package com.camera.prettyeditor.pro.main.filter.preset;

import android.content.Context;

public final class WaldenFilter extends PresetFilter {
	public WaldenFilter(Context context) {
		super(context, "Walden");
	}
}
