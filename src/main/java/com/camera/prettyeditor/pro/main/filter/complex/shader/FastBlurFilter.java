/*
 * Adds a public flag, false by default, to a ShaderToyFilter that names one shader asset and adds
 * no uniforms.
 */
package com.camera.prettyeditor.pro.main.filter.complex.shader;

import android.content.Context;

public final class FastBlurFilter extends ShaderToyFilter {

    /**
     * Set by CompositeFilter on the first step of its blur chain.
     */
    public boolean shouldCapture;

    public FastBlurFilter(Context context) {
        super(context, "filter/complex/shadertoy/fast_blur.glsl");
    }
}
