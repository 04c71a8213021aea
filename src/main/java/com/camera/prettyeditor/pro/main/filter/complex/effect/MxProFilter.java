/*
 * A ShaderFilter set only by its fragment shader asset; it adds nothing else.
 */
package com.camera.prettyeditor.pro.main.filter.complex.effect;

import android.content.Context;

import com.camera.prettyeditor.pro.main.filter.base.ShaderFilter;

public final class MxProFilter extends ShaderFilter {
    public MxProFilter(Context context) {
        super(context, "filter/complex/effect/mx_pro.glsl");
    }
}
