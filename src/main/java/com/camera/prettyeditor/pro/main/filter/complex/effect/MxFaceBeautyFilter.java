/*
 * A ShaderFilter defined only by its fragment shader asset, with no uniforms or textures of its
 * own.
 */
package com.camera.prettyeditor.pro.main.filter.complex.effect;

import android.content.Context;

import com.camera.prettyeditor.pro.main.filter.base.ShaderFilter;

public final class MxFaceBeautyFilter extends ShaderFilter {
    public MxFaceBeautyFilter(Context context) {
        super(context, "filter/complex/effect/mx_face_beauty.glsl");
    }
}
