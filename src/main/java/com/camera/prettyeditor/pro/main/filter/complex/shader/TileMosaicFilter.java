/*
 * Sets only its shader asset; ShaderToyFilter supplies the time and resolution uniforms.
 */
package com.camera.prettyeditor.pro.main.filter.complex.shader;

import android.content.Context;

public final class TileMosaicFilter extends ShaderToyFilter {
    public TileMosaicFilter(Context context) {
        super(context, "filter/complex/shadertoy/tile_mosaic.glsl");
    }
}
