package com.camera.prettyeditor.pro.main.filter.complex.shader;

import android.content.Context;

/**
 * Names only a shader asset; ShaderToyFilter sends time and resolution.
 */
public final class MoneyFilter extends ShaderToyFilter {
    public MoneyFilter(Context context) {
        super(context, "filter/complex/shadertoy/money.glsl");
    }
}
