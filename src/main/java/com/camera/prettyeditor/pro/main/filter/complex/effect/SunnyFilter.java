/*
 * Only names its fragment shader asset; uniforms and drawing come from ShaderFilter.
 */
package com.camera.prettyeditor.pro.main.filter.complex.effect;

import android.content.Context;

import com.camera.prettyeditor.pro.main.filter.base.ShaderFilter;

public final class SunnyFilter extends ShaderFilter {
    public SunnyFilter(Context context) {
        super(context, "filter/complex/effect/sunny.glsl");
    }
}
