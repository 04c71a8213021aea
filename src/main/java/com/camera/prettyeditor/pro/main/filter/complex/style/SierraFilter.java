/*
 * Applies the Sierra style by handing its fragment shader's asset path to ShaderFilter, which
 * draws it.
 */
package com.camera.prettyeditor.pro.main.filter.complex.style;

import android.content.Context;

import com.camera.prettyeditor.pro.main.filter.base.ShaderFilter;

public final class SierraFilter extends ShaderFilter {
    public SierraFilter(Context context) {
        super(context, "filter/complex/style/sierra.glsl");
    }
}
