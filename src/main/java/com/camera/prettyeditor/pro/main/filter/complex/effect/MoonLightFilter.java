/*
 * Only picks a fragment shader asset for ShaderFilter; it adds nothing else to drawing.
 */
package com.camera.prettyeditor.pro.main.filter.complex.effect;

import android.content.Context;

import com.camera.prettyeditor.pro.main.filter.base.ShaderFilter;

public final class MoonLightFilter extends ShaderFilter {
    public MoonLightFilter(Context context) {
        super(context, "filter/complex/effect/moon_light.glsl");
    }
}
