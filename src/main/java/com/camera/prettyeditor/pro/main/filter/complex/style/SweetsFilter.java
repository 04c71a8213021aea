/*
 * Applies the Sweets style by passing its shader asset path to ShaderFilter, which handles the
 * drawing.
 */
package com.camera.prettyeditor.pro.main.filter.complex.style;

import android.content.Context;

import com.camera.prettyeditor.pro.main.filter.base.ShaderFilter;

public final class SweetsFilter extends ShaderFilter {
    public SweetsFilter(Context context) {
        super(context, "filter/complex/style/sweets.glsl");
    }
}
