/*
 * create allocates a texture and a framebuffer and attaches the texture as the colour target; bind
 * makes it the draw target and release deletes both names. All three calls need a current GL
 * context.
 */
package com.camera.prettyeditor.pro.main.filter.base;

import android.opengl.GLES20;

/**
 * An offscreen target: a framebuffer with one RGBA texture as its colour attachment.
 */
public final class FrameBuffer {

    public int frameBufferId;
    public int textureId;

    /**
     * Returns this so the call can be chained onto construction, as FilterChain does.
     */
    public FrameBuffer create(int width, int height) {
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        textureId = ids[0];
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        // A null pixel pointer reserves width by height storage without uploading data; the
        // texture gets content only when it is drawn into.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        // A linear min filter needs no mipmaps, so the texture is complete with just level 0.
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        // Clamping keeps samples at the edges from wrapping to the opposite side.
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

        GLES20.glGenFramebuffers(1, ids, 0);
        frameBufferId = ids[0];
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBufferId);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, textureId, 0);
        // Both bindings are left at 0 on return, which is why FilterChain reads the caller's
        // binding before it makes any buffers.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        return this;
    }

    public void bind() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBufferId);
    }

    public void release() {
        // The fields keep the deleted names afterwards.
        GLES20.glDeleteFramebuffers(1, new int[]{frameBufferId}, 0);
        GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
    }
}
