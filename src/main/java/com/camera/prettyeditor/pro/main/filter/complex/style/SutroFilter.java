/*
 * Applies the Sutro style, defined wholly by the shader asset whose path goes to ShaderFilter.
 */
package com.camera.prettyeditor.pro.main.filter.complex.style;

import android.content.Context;

import com.camera.prettyeditor.pro.main.filter.base.ShaderFilter;

public final class SutroFilter extends ShaderFilter {
    public SutroFilter(Context context) {
        super(context, "filter/complex/style/sutro.glsl");
    }
}
