/*
 * Applies the warm style by giving ShaderFilter its shader asset path and adding no uniforms of
 * its own.
 */
package com.camera.prettyeditor.pro.main.filter.complex.style;

import android.content.Context;

import com.camera.prettyeditor.pro.main.filter.base.ShaderFilter;

public final class WarmFilter extends ShaderFilter {
    public WarmFilter(Context context) {
        super(context, "filter/complex/style/warm.glsl");
    }
}
