/*
 * Only names a fragment shader asset for ShaderFilter, with no uniforms or textures of its own.
 */
package com.camera.prettyeditor.pro.main.filter.complex.effect;

import android.content.Context;

import com.camera.prettyeditor.pro.main.filter.base.ShaderFilter;

public final class ReminiscenceFilter extends ShaderFilter {
    public ReminiscenceFilter(Context context) {
        super(context, "filter/complex/effect/reminiscence.glsl");
    }
}
