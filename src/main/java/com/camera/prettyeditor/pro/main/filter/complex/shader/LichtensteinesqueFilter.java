package com.camera.prettyeditor.pro.main.filter.complex.shader;

import android.content.Context;

/**
 * Sets just its shader asset; the time and resolution uniforms come from ShaderToyFilter.
 */
public final class LichtensteinesqueFilter extends ShaderToyFilter {
    public LichtensteinesqueFilter(Context context) {
        super(context, "filter/complex/shadertoy/lichtensteinesque.glsl");
    }
}
