/*
 * Only names a fragment shader asset for ShaderFilter; it has no uniforms or textures of its own.
 */
package com.camera.prettyeditor.pro.main.filter.complex.effect;

import android.content.Context;

import com.camera.prettyeditor.pro.main.filter.base.ShaderFilter;

public final class FillLightFilter extends ShaderFilter {
    public FillLightFilter(Context context) {
        super(context, "filter/complex/effect/fill_light.glsl");
    }
}
