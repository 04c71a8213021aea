/*
 * Uses one extra image: the constructor counts it, initialize loads the asset into slot 0, and
 * each draw also sets strength to 1.
 */
package com.camera.prettyeditor.pro.main.filter.complex.insta;

import android.content.Context;

import com.camera.prettyeditor.pro.main.filter.base.FilterBase;

public final class EarlyBirdFilter extends FilterBase {

    public EarlyBirdFilter(final Context context) {
        super(context, "filter/complex/insta/early_bird.glsl");
        textureCount = 1;
    }

    @Override
    public final void initialize() {
        super.initialize();
        // Depends on super.initialize having created the holder array first.
        textures[0].load(context, "filter/textures/inst/earlybirdmap.png");
    }

    @Override
    public final void updateUniforms() {
        super.updateUniforms();
        setUniform(program.programId, "strength", 1.0f);
    }
}
