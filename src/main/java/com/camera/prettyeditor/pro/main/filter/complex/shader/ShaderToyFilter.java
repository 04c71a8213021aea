/*
 * Adds two uniforms to FilterBase's on every draw, after the base ones, so subclasses need only
 * name a shader asset.
 */
package com.camera.prettyeditor.pro.main.filter.complex.shader;

import android.content.Context;

import com.camera.prettyeditor.pro.main.filter.base.FilterBase;

/**
 * A filter whose shader reads the uniforms iResolution (width, height, 1) and iGlobalTime, the
 * seconds since the filter was made.
 */
public abstract class ShaderToyFilter extends FilterBase {

    /**
     * Wall-clock time taken at construction, so the clock runs from creation rather than from
     * initialize or the first draw.
     */
    private final long startTime = System.currentTimeMillis();

    public ShaderToyFilter(Context context, String fragmentShaderName) {
        super(context, fragmentShaderName);
    }

    @Override
    public void updateUniforms() {
        super.updateUniforms();
        setUniform(program.programId, "iResolution", new float[]{width, height, 1.0f});
        // Dividing by 1000.0f gives fractional seconds; for example, 2500 ms after creation it
        // sends 2.5.
        setUniform(program.programId, "iGlobalTime", (System.currentTimeMillis() - startTime) / 1000.0f);
    }
}
