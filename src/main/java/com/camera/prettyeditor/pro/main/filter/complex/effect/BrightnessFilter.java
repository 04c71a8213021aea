/*
 * A ShaderFilter that only names its fragment shader asset and adds no uniforms or textures
 * itself.
 */
package com.camera.prettyeditor.pro.main.filter.complex.effect;

import android.content.Context;

import com.camera.prettyeditor.pro.main.filter.base.ShaderFilter;

public final class BrightnessFilter extends ShaderFilter {
    public BrightnessFilter(Context context) {
        super(context, "filter/complex/effect/brightness.glsl");
    }
}
