package com.camera.prettyeditor.pro.main.filter.complex.shader;

import android.content.Context;

/**
 * Names a shader asset only; ShaderToyFilter supplies the time and resolution uniforms.
 */
public final class RefractionFilter extends ShaderToyFilter {
    public RefractionFilter(Context context) {
        super(context, "filter/complex/shadertoy/refraction.glsl");
    }
}
