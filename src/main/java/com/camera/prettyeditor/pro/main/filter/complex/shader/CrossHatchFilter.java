/*
 * Only names a shader asset; ShaderToyFilter supplies the time and resolution uniforms.
 */
package com.camera.prettyeditor.pro.main.filter.complex.shader;

import android.content.Context;

public final class CrossHatchFilter extends ShaderToyFilter {
    public CrossHatchFilter(Context context) {
        super(context, "filter/complex/shadertoy/cross_hatch.glsl");
    }
}
