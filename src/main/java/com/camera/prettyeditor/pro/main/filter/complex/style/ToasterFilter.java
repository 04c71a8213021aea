/*
 * Applies the Toaster style by handing ShaderFilter the path of its fragment shader in the assets.
 */
package com.camera.prettyeditor.pro.main.filter.complex.style;

import android.content.Context;

import com.camera.prettyeditor.pro.main.filter.base.ShaderFilter;

public final class ToasterFilter extends ShaderFilter {
    public ToasterFilter(Context context) {
        super(context, "filter/complex/style/toaster.glsl");
    }
}
