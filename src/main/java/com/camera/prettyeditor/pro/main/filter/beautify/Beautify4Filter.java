/*
 * Skin-smoothing pass that uses the beautify_a4 fragment shader, passing sample offsets of two
 * pixels per axis as fractions of the current width and height.
 */
package com.camera.prettyeditor.pro.main.filter.beautify;

import android.content.Context;
import android.opengl.GLES20;

import com.camera.prettyeditor.pro.main.filter.base.ShaderFilter;
import com.camera.prettyeditor.pro.main.util.GlUtil;

/**
 * 美肤滤镜。
 */
public final class Beautify4Filter extends ShaderFilter {

    /**
     * Pixel step per axis; for a 720-pixel width, 2 / 720 ≈ 0.00278 is sent as texelWidthOffset.
     */
    private float widthScale = 2;
    private float heightScale = 2;

    public Beautify4Filter(final Context context) {
        super(context, "filter/complex/beautify/beautify_a4.glsl");
    }

    @Override
    public final void draw(final int textureId) {
        // Makes this program current before the offsets are set, as the base draw also does.
        updateUniforms();
        setUniform(program.programId, "texelWidthOffset", widthScale / width);
        // With a height of 0 this float division gives infinity rather than throwing.
        setUniform(program.programId, "texelHeightOffset", heightScale / height);
        GlUtil.bindTexture(textureId, GLES20.GL_TEXTURE0, program.textureLocation, 0);
        GLES20.glViewport(0, 0, width, height);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }
}
