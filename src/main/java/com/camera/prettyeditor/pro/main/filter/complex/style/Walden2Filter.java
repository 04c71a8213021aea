/*
 * Applies the Walden2 style; this class only names its shader asset for ShaderFilter to draw with.
 */
package com.camera.prettyeditor.pro.main.filter.complex.style;

import android.content.Context;

import com.camera.prettyeditor.pro.main.filter.base.ShaderFilter;

public final class Walden2Filter extends ShaderFilter {
    public Walden2Filter(Context context) {
        super(context, "filter/complex/style/walden2.glsl");
    }
}
