/*
 * Applies the skin-whitening style; its whole look comes from the asset shader path given to
 * ShaderFilter.
 */
package com.camera.prettyeditor.pro.main.filter.complex.style;

import android.content.Context;

import com.camera.prettyeditor.pro.main.filter.base.ShaderFilter;

public final class SkinWhitenFilter extends ShaderFilter {
    public SkinWhitenFilter(Context context) {
        super(context, "filter/complex/style/skin_whiten.glsl");
    }
}
