/*
 * Only names its fragment shader asset; all uniforms and drawing come from ShaderFilter.
 */
package com.camera.prettyeditor.pro.main.filter.complex.effect;

import android.content.Context;

import com.camera.prettyeditor.pro.main.filter.base.ShaderFilter;

public final class MxLomoFilter extends ShaderFilter {
    public MxLomoFilter(Context context) {
        super(context, "filter/complex/effect/mx_lomo.glsl");
    }
}
