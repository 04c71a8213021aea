package com.camera.prettyeditor.pro.main.filter.complex.shader;

import android.content.Context;

/**
 * Only names a shader asset; ShaderToyFilter provides the time and resolution uniforms.
 */
public final class LegofiedFilter extends ShaderToyFilter {
    public LegofiedFilter(Context context) {
        super(context, "filter/complex/shadertoy/legofied.glsl");
    }
}
