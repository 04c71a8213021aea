/*
 * Only picks a fragment shader asset; all uniforms and drawing come from ShaderFilter.
 */
package com.camera.prettyeditor.pro.main.filter.complex.style;

import android.content.Context;

import com.camera.prettyeditor.pro.main.filter.base.ShaderFilter;

public final class RomanceFilter extends ShaderFilter {
    public RomanceFilter(Context context) {
        super(context, "filter/complex/style/romance.glsl");
    }
}
