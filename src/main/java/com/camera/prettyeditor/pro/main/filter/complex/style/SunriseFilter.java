/*
 * Applies the Sunrise style by giving ShaderFilter the asset path of its fragment shader, nothing
 * more.
 */
package com.camera.prettyeditor.pro.main.filter.complex.style;

import android.content.Context;

import com.camera.prettyeditor.pro.main.filter.base.ShaderFilter;

public final class SunriseFilter extends ShaderFilter {
    public SunriseFilter(Context context) {
        super(context, "filter/complex/style/sunrise.glsl");
    }
}
