/*
 * Grayscale filter defined wholly by one bundled GLSL asset; the constructor only names the shader
 * path.
 */
package com.camera.prettyeditor.pro.main.filter.basic;

import android.content.Context;

import com.camera.prettyeditor.pro.main.filter.base.ShaderFilter;

public final class GrayScaleFilter extends ShaderFilter {
    public GrayScaleFilter(Context context) {
        super(context, "filter/complex/imgproc/gray_scale.glsl");
    }
}
