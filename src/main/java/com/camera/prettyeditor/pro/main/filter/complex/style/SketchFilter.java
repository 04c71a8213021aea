/*
 * Renders a sketch look from sketch.glsl. After the base uniforms it sends the size of one pixel
 * as a fraction of the frame, so 1000 by 2000 gives 0.001 by 0.0005.
 */
package com.camera.prettyeditor.pro.main.filter.complex.style;

import android.content.Context;

import com.camera.prettyeditor.pro.main.filter.base.ShaderFilter;

public final class SketchFilter extends ShaderFilter {
    public SketchFilter(Context context) {
        super(context, "filter/complex/style/sketch.glsl");
    }

    @Override
    public void updateUniforms() {
        // Runs first so the base class's uniforms are set before this filter adds its own offset.
        super.updateUniforms();
        // One texel, the step between the samples whose difference draws the lines.
        setUniform(program.programId, "singleStepOffset", new float[]{1.f / width, 1.f / height});
    }
}
