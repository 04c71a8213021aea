/*
 * Lomo look on FilterBase with two image assets loaded at initialize and strength fixed at 1.0 on
 * every update.
 */
package com.camera.prettyeditor.pro.main.filter.complex.insta;

import android.content.Context;

import com.camera.prettyeditor.pro.main.filter.base.FilterBase;

public final class LomoFilter extends FilterBase {

	public LomoFilter(final Context context) {
		super(context, "filter/complex/insta/lomo.glsl");
		// Matches the loads at indexes 0 and 1 in initialize.
		textureCount = 2;
	}

	@Override public final void initialize() {
		// Base setup comes before the two loads.
		super.initialize();
		textures[0].load(context, "filter/textures/inst/lomomap_new.png");
		textures[1].load(context, "filter/textures/inst/vignette_map.png");
	}

	@Override public final void updateUniforms() {
		super.updateUniforms();
		setUniform(program.programId, "strength", 1.0f);
	}
}
