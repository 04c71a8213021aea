/*
 * A ShaderFilter that names one fragment shader asset and adds no uniforms or textures.
 */
package com.camera.prettyeditor.pro.main.filter.complex.effect;

import android.content.Context;

import com.camera.prettyeditor.pro.main.filter.base.ShaderFilter;

public final class MultiplyFilter extends ShaderFilter {
    public MultiplyFilter(Context context) {
        super(context, "filter/complex/effect/multiply.glsl");
    }
}
