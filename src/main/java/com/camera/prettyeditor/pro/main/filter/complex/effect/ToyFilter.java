/*
 * A ShaderFilter set only by its fragment shader asset; it adds nothing else.
 */
package com.camera.prettyeditor.pro.main.filter.complex.effect;

import android.content.Context;

import com.camera.prettyeditor.pro.main.filter.base.ShaderFilter;

public final class ToyFilter extends ShaderFilter {
    public ToyFilter(Context context) {
        super(context, "filter/complex/effect/toy.glsl");
    }
}
