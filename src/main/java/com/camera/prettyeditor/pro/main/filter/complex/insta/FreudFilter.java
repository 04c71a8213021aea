/*
 * Freud look on FilterBase using one image asset, with strength 1.0 and the current output size
 * sent as uniforms on each update.
 */
package com.camera.prettyeditor.pro.main.filter.complex.insta;

import android.content.Context;

import com.camera.prettyeditor.pro.main.filter.base.FilterBase;

public final class FreudFilter extends FilterBase {

	public FreudFilter(final Context context) {
		super(context, "filter/complex/insta/freud.glsl");
		// One slot, filled by the single load in initialize.
		textureCount = 1;
	}

	@Override public final void initialize() {
		super.initialize();
		textures[0].load(context, "filter/textures/inst/freud_rand.png");
	}

	@Override public final void updateUniforms() {
		super.updateUniforms();
		setUniform(program.programId, "strength", 1.0f);
		// Size is sent again on every update, so a resize reaches the shader on the next frame.
		setUniform(program.programId, "inputImageTextureHeight", height);
		setUniform(program.programId, "inputImageTextureWidth", width);
	}
}
