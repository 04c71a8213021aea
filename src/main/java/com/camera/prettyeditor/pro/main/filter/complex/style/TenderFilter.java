/*
 * Applies the Tender style; the look lives in the asset shader, and ShaderFilter draws with it.
 */
package com.camera.prettyeditor.pro.main.filter.complex.style;

import android.content.Context;

import com.camera.prettyeditor.pro.main.filter.base.ShaderFilter;

public final class TenderFilter extends ShaderFilter {
    public TenderFilter(Context context) {
        super(context, "filter/complex/style/tender.glsl");
    }
}
