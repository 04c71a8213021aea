/*
 * Amaro look on FilterBase: the shader takes the input plus three image assets loaded at
 * initialize, and strength is fixed at 1.0.
 */
package com.camera.prettyeditor.pro.main.filter.complex.insta;

import android.content.Context;

import com.camera.prettyeditor.pro.main.filter.base.FilterBase;

public final class AmaroFilter extends FilterBase {

    public AmaroFilter(final Context context) {
        super(context, "filter/complex/insta/amaro.glsl");
        // Set in the constructor, before initialize runs; the loads there use indexes 0 to 2.
        textureCount = 3;
    }

    @Override
    public final void initialize() {
        // Base setup runs before the three images are loaded into slots 0, 1 and 2.
        super.initialize();
        textures[0].load(context, "filter/textures/inst/brannan_blowout.png");
        textures[1].load(context, "filter/textures/inst/overlaymap.png");
        textures[2].load(context, "filter/textures/inst/amaromap.png");
    }

    @Override
    public final void updateUniforms() {
        super.updateUniforms();
        // Sent as 1.0 on each update, so the effect always runs at full strength.
        setUniform(program.programId, "strength", 1.0f);
    }
}
