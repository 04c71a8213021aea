/*
 * Names a shader asset only; ShaderToyFilter sends its time and resolution uniforms.
 */
package com.camera.prettyeditor.pro.main.filter.complex.shader;

import android.content.Context;

public final class BlueOrangeFilter extends ShaderToyFilter {
    public BlueOrangeFilter(Context context) {
        super(context, "filter/complex/shadertoy/blue_orange.glsl");
    }
}
