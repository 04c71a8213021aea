package com.camera.prettyeditor.pro.main.filter.complex.shader;

import android.content.Context;

/**
 * Picks only a shader asset; time and resolution uniforms come from ShaderToyFilter.
 */
public final class PixelizeFilter extends ShaderToyFilter {
    public PixelizeFilter(Context context) {
        super(context, "filter/complex/shadertoy/pixelize.glsl");
    }
}
