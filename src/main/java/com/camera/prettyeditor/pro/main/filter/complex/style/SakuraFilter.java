/*
 * A ShaderFilter that names its fragment shader asset and adds no uniforms or textures.
 */
package com.camera.prettyeditor.pro.main.filter.complex.style;

import android.content.Context;

import com.camera.prettyeditor.pro.main.filter.base.ShaderFilter;

public final class SakuraFilter extends ShaderFilter {
    public SakuraFilter(Context context) {
        super(context, "filter/complex/style/sakura.glsl");
    }
}
