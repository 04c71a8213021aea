package com.camera.prettyeditor.pro.main.filter.complex.insta;

import android.content.Context;

import com.camera.prettyeditor.pro.main.filter.base.FilterBase;

/**
 * Kevin look on FilterBase: one map image is loaded into slot 0 at initialize, and no uniforms are
 * added beyond the base ones.
 */
public final class KevinFilter extends FilterBase {

	public KevinFilter(final Context context) {
		super(context, "filter/complex/insta/kevin.glsl");
		// One slot, for the single load below.
		textureCount = 1;
	}

	@Override public final void initialize() {
		super.initialize();
		textures[0].load(context, "filter/textures/inst/kevinmap.png");
	}
}
