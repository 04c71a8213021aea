/*
 * Only picks its shader asset; ShaderToyFilter supplies the time and resolution uniforms.
 */
package com.camera.prettyeditor.pro.main.filter.complex.shader;

import android.content.Context;

public final class BasicDeformFilter extends ShaderToyFilter {
    public BasicDeformFilter(Context context) {
        super(context, "filter/complex/shadertoy/basic_deform.glsl");
    }
}
