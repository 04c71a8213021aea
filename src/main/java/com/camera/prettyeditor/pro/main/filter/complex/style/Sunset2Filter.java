/*
 * Applies the Sunset2 style; ShaderFilter does all the work from the shader asset path passed
 * here.
 */
package com.camera.prettyeditor.pro.main.filter.complex.style;

import android.content.Context;

import com.camera.prettyeditor.pro.main.filter.base.ShaderFilter;

public final class Sunset2Filter extends ShaderFilter {
    public Sunset2Filter(Context context) {
        super(context, "filter/complex/style/sunset2.glsl");
    }
}
