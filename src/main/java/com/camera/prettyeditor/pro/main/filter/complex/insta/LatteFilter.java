/*
 * Uses one extra image: its count is set at construction, its asset is loaded into slot 0 in
 * initialize, and each draw sends strength 1.
 */
package com.camera.prettyeditor.pro.main.filter.complex.insta;

import android.content.Context;

import com.camera.prettyeditor.pro.main.filter.base.FilterBase;

public final class LatteFilter extends FilterBase {

    public LatteFilter(final Context context) {
        super(context, "filter/complex/insta/latte.glsl");
        textureCount = 1;
    }

    @Override
    public final void initialize() {
        super.initialize();
        // Must follow super.initialize, where the holder is made.
        textures[0].load(context, "filter/textures/inst/lattemap.png");
    }

    @Override
    public final void updateUniforms() {
        super.updateUniforms();
        setUniform(program.programId, "strength", 1.0f);
    }
}
