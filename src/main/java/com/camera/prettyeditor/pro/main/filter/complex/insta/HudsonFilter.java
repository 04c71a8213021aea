/*
 * Hudson look on FilterBase: three image assets fill texture slots 0 to 2 at initialize, and each
 * update sends strength 1.0.
 */
package com.camera.prettyeditor.pro.main.filter.complex.insta;

import android.content.Context;

import com.camera.prettyeditor.pro.main.filter.base.FilterBase;

public final class HudsonFilter extends FilterBase {

	public HudsonFilter(final Context context) {
		super(context, "filter/complex/insta/hudson.glsl");
		// Matches the three loads in initialize, at indexes 0 to 2.
		textureCount = 3;
	}

	@Override public final void initialize() {
		// Base setup runs before the images are loaded into the slots.
		super.initialize();
		textures[0].load(context, "filter/textures/inst/hudsonbackground.png");
		textures[1].load(context, "filter/textures/inst/overlaymap.png");
		textures[2].load(context, "filter/textures/inst/hudsonmap.png");
	}

	@Override public final void updateUniforms() {
		super.updateUniforms();
		setUniform(program.programId, "strength", 1.0f);
	}
}
