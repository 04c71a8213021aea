/*
 * Crayon effect that samples neighbouring pixels: each draw sends a strength of 2 and a one-pixel
 * step vector to the crayon shader, then draws the quad.
 */
package com.camera.prettyeditor.pro.main.filter.complex.insta;

import android.content.Context;
import android.opengl.GLES20;

import com.camera.prettyeditor.pro.main.filter.base.ShaderFilter;
import com.camera.prettyeditor.pro.main.util.GlUtil;

public final class CrayonFilter extends ShaderFilter {

    /**
     * Fixed at 2 and sent on every draw.
     */
    private float strength = 2;

    public CrayonFilter(final Context context) {
        super(context, "filter/complex/insta/crayon.glsl");
    }

    @Override
    public final void draw(final int textureId) {
        updateUniforms();
        setUniform(program.programId, "strength", strength);
        // One pixel in texture units, e.g. 1/1080 ≈ 0.000926 for a width of 1080; float division,
        // so a zero size gives infinity, not an exception.
        setUniform(program.programId, "singleStepOffset", new float[]{1.f / width, 1.f / height});
        GlUtil.bindTexture(textureId, GLES20.GL_TEXTURE0, program.textureLocation, 0);
        GLES20.glViewport(0, 0, width, height);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }
}
