/*
 * Applies the Valencia2 style, entirely defined by the asset shader whose path goes to
 * ShaderFilter.
 */
package com.camera.prettyeditor.pro.main.filter.complex.style;

import android.content.Context;

import com.camera.prettyeditor.pro.main.filter.base.ShaderFilter;

public final class Valencia2Filter extends ShaderFilter {
    public Valencia2Filter(Context context) {
        super(context, "filter/complex/style/valencia2.glsl");
    }
}
