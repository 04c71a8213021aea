/*
 * A ShaderFilter set only by its fragment shader asset; it adds no uniforms or textures of its
 * own.
 */
package com.camera.prettyeditor.pro.main.filter.complex.effect;

import android.content.Context;

import com.camera.prettyeditor.pro.main.filter.base.ShaderFilter;

public final class BlackWhiteFilter extends ShaderFilter {
    public BlackWhiteFilter(Context context) {
        super(context, "filter/complex/effect/black_white.glsl");
    }
}
