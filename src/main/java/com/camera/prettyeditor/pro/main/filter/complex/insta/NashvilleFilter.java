/*
 * Nashville look on FilterBase: one map image is loaded into slot 0 at initialize, and strength is
 * sent as 1.0 on each update.
 */
package com.camera.prettyeditor.pro.main.filter.complex.insta;

import android.content.Context;

import com.camera.prettyeditor.pro.main.filter.base.FilterBase;

public final class NashvilleFilter extends FilterBase {

	public NashvilleFilter(final Context context) {
		super(context, "filter/complex/insta/nashville.glsl");
		// One slot, filled by the single load in initialize.
		textureCount = 1;
	}

	@Override public final void initialize() {
		super.initialize();
		textures[0].load(context, "filter/textures/inst/nashvillemap.png");
	}

	@Override public final void updateUniforms() {
		// Base uniforms first, then the fixed strength.
		super.updateUniforms();
		setUniform(program.programId, "strength", 1.0f);
	}
}
