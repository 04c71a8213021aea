/*
 * Only names a fragment shader asset for ShaderFilter and adds nothing else to drawing.
 */
package com.camera.prettyeditor.pro.main.filter.complex.style;

import android.content.Context;

import com.camera.prettyeditor.pro.main.filter.base.ShaderFilter;

public final class PixarFilter extends ShaderFilter {
    public PixarFilter(Context context) {
        super(context, "filter/complex/style/pixar.glsl");
    }
}
