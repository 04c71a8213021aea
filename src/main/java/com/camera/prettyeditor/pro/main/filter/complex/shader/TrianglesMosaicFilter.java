/*
 * Names only its shader asset; the time and resolution uniforms come from ShaderToyFilter.
 */
package com.camera.prettyeditor.pro.main.filter.complex.shader;

import android.content.Context;

public final class TrianglesMosaicFilter extends ShaderToyFilter {
    public TrianglesMosaicFilter(Context context) {
        super(context, "filter/complex/shadertoy/triangles_mosaic.glsl");
    }
}
