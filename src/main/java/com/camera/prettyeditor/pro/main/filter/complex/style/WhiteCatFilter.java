/*
 * Applies the white-cat style, whose look is all in the asset shader handed to ShaderFilter here.
 */
package com.camera.prettyeditor.pro.main.filter.complex.style;

import android.content.Context;

import com.camera.prettyeditor.pro.main.filter.base.ShaderFilter;

public final class WhiteCatFilter extends ShaderFilter {
    public WhiteCatFilter(Context context) {
        super(context, "filter/complex/style/white_cat.glsl");
    }
}
