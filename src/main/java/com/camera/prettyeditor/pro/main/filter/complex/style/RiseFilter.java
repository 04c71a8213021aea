/*
 * A ShaderFilter defined by one fragment shader asset, with no uniforms or textures of its own.
 */
package com.camera.prettyeditor.pro.main.filter.complex.style;

import android.content.Context;

import com.camera.prettyeditor.pro.main.filter.base.ShaderFilter;

public final class RiseFilter extends ShaderFilter {
    public RiseFilter(Context context) {
        super(context, "filter/complex/style/rise.glsl");
    }
}
