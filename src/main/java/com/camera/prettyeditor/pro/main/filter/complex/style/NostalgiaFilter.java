/*
 * A ShaderFilter set only by its fragment shader asset; it adds no uniforms or textures.
 */
package com.camera.prettyeditor.pro.main.filter.complex.style;

import android.content.Context;

import com.camera.prettyeditor.pro.main.filter.base.ShaderFilter;

public final class NostalgiaFilter extends ShaderFilter {
    public NostalgiaFilter(Context context) {
        super(context, "filter/complex/style/nostalgia.glsl");
    }
}
