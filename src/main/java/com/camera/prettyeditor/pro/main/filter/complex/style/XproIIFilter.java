/*
 * Applies the XproII style by passing the path of its shader asset to ShaderFilter, which draws
 * it.
 */
package com.camera.prettyeditor.pro.main.filter.complex.style;

import android.content.Context;

import com.camera.prettyeditor.pro.main.filter.base.ShaderFilter;

public final class XproIIFilter extends ShaderFilter {
    public XproIIFilter(Context context) {
        super(context, "filter/complex/style/xproii.glsl");
    }
}
