package com.camera.prettyeditor.pro.main.filter.complex.insta;

import android.content.Context;

import com.camera.prettyeditor.pro.main.filter.base.FilterBase;

/**
 * Colour lookup filter whose shader reads one table image, loaded into slot 0 at initialize; no
 * uniforms are added beyond the base ones.
 */
public final class LookUpFilter extends FilterBase {

	public LookUpFilter(final Context context) {
		super(context, "filter/complex/insta/look_up.glsl");
		// One slot, for fairy_tale.png.
		textureCount = 1;
	}

	@Override public final void initialize() {
		super.initialize();
		textures[0].load(context, "filter/textures/inst/fairy_tale.png");
	}
}
