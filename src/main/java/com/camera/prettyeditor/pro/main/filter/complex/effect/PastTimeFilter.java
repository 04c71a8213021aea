/*
 * Names one fragment shader asset for ShaderFilter and adds no uniforms or textures.
 */
package com.camera.prettyeditor.pro.main.filter.complex.effect;

import android.content.Context;

import com.camera.prettyeditor.pro.main.filter.base.ShaderFilter;

public final class PastTimeFilter extends ShaderFilter {
    public PastTimeFilter(Context context) {
        super(context, "filter/complex/effect/past_time.glsl");
    }
}
