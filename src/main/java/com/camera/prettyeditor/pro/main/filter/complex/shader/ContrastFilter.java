/*
 * Sets only the shader asset; time and resolution come from ShaderToyFilter.
 */
package com.camera.prettyeditor.pro.main.filter.complex.shader;

import android.content.Context;

public final class ContrastFilter extends ShaderToyFilter {
    public ContrastFilter(Context context) {
        super(context, "filter/complex/shadertoy/contrast.glsl");
    }
}
