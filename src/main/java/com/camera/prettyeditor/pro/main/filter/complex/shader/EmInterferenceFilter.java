/*
 * Names only its shader asset; ShaderToyFilter sends the time and resolution uniforms.
 */
package com.camera.prettyeditor.pro.main.filter.complex.shader;

import android.content.Context;

public final class EmInterferenceFilter extends ShaderToyFilter {
    public EmInterferenceFilter(Context context) {
        super(context, "filter/complex/shadertoy/em_interference.glsl");
    }
}
