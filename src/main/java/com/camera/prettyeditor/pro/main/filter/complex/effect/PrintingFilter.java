/*
 * A ShaderFilter defined only by its fragment shader asset; it adds nothing to drawing.
 */
package com.camera.prettyeditor.pro.main.filter.complex.effect;

import android.content.Context;

import com.camera.prettyeditor.pro.main.filter.base.ShaderFilter;

public final class PrintingFilter extends ShaderFilter {
    public PrintingFilter(Context context) {
        super(context, "filter/complex/effect/printing.glsl");
    }
}
