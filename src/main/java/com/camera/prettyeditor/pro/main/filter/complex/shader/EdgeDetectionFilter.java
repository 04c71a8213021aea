/*
 * Picks just a shader asset; time and resolution uniforms come from ShaderToyFilter.
 */
package com.camera.prettyeditor.pro.main.filter.complex.shader;

import android.content.Context;

public final class EdgeDetectionFilter extends ShaderToyFilter {
    public EdgeDetectionFilter(Context context) {
        super(context, "filter/complex/shadertoy/edge_detection.glsl");
    }
}
