/*
 * A ShaderFilter that only picks its fragment shader asset and adds no uniforms or textures.
 */
package com.camera.prettyeditor.pro.main.filter.complex.effect;

import android.content.Context;

import com.camera.prettyeditor.pro.main.filter.base.ShaderFilter;

public final class ShiftColorFilter extends ShaderFilter {
    public ShiftColorFilter(Context context) {
        super(context, "filter/complex/effect/shift_color.glsl");
    }
}
