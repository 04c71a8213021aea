/*
 * Sends one float to its shader on each draw, after ShaderFilter's own uniforms; everything else
 * comes from ShaderFilter.
 */
package com.camera.prettyeditor.pro.main.filter.complex.effect;

import android.content.Context;

import com.camera.prettyeditor.pro.main.filter.base.ShaderFilter;

/**
 * Darkens the edges; strength 0 leaves the image as it is and 1 darkens the corners fully.
 */
public final class VignetteFilter extends ShaderFilter {

    /**
     * Read into the "strength" uniform on every draw; the default is the renderer's.
     */
    public float strength = 0.6f;

    public VignetteFilter(Context context) {
        super(context, "filter/complex/effect/vignette.glsl");
    }

    @Override
    public void updateUniforms() {
        super.updateUniforms();
        // Values outside the 0 to 1 range are sent as they are; nothing here clamps them.
        setUniform(program.programId, "strength", strength);
    }
}
