/*
 * A ShaderFilter defined only by its fragment shader asset; it adds no uniforms or textures of its
 * own.
 */
package com.camera.prettyeditor.pro.main.filter.complex.effect;

import android.content.Context;

import com.camera.prettyeditor.pro.main.filter.base.ShaderFilter;

public final class GreenHouseFilter extends ShaderFilter {
    public GreenHouseFilter(Context context) {
        super(context, "filter/complex/effect/green_house.glsl");
    }
}
