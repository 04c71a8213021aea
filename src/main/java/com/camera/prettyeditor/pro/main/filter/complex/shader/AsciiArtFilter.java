/*
 * Names only a shader asset; time and resolution uniforms come from ShaderToyFilter.
 */
package com.camera.prettyeditor.pro.main.filter.complex.shader;

import android.content.Context;

public final class AsciiArtFilter extends ShaderToyFilter {
    public AsciiArtFilter(Context context) {
        super(context, "filter/complex/shadertoy/ascii_art.glsl");
    }
}
