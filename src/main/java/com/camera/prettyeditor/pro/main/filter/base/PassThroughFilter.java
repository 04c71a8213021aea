/*
 * Draws a texture unchanged onto a quad that fills the viewport, through a PassThroughProgram and
 * a 4x4 transform matrix that starts as identity. The constructor builds the program and the
 * shared vertex buffer, initialize sets up the program, draw renders one frame, and release
 * deletes the GL program.
 */
package com.camera.prettyeditor.pro.main.filter.base;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.camera.prettyeditor.pro.main.glessential.program.PassThroughProgram;
import com.camera.prettyeditor.pro.main.util.BufferUtils;
import com.camera.prettyeditor.pro.main.util.GlUtil;

/**
 * 不做任何处理的滤镜。
 */
public final class PassThroughFilter extends BaseFilter {

    /**
     * Column-major matrix that draw uploads each time, so a caller's change to it shows on the
     * next frame.
     */
    public float[] transformMatrix = new float[16];
    /**
     * Corners in the order top-left, bottom-left, top-right, bottom-right; as a triangle strip
     * they form two triangles that cover clip space from -1 to 1.
     */
    public static final float vertexCoords[] = {
            -1.f, 1.f, 0.f,
            -1.f, -1.f, 0.f,
            1.f, 1.f, 0.f,
            1.f, -1.f, 0.f,
    };
    private PassThroughProgram program;

    public PassThroughFilter(Context context) {
        // Writes a static field on DisplayFilter, so this quad replaces the buffer for every user
        // of that field once this constructor runs.
        DisplayFilter.vertexBuffer = BufferUtils.createFloatBuffer(vertexCoords);
        program = new PassThroughProgram(context);
        Matrix.setIdentityM(transformMatrix, 0);
    }

    @Override
    public final void initialize() {
        program.init();
    }

    @Override
    public final void release() {
        GLES20.glDeleteProgram(program.programId);
    }

    @Override
    public final void draw(final int textureId) {
        program.use();
        DisplayFilter.enableTexCoord(program.texCoordLocation);
        DisplayFilter.enablePosition(program.positionLocation);

        GLES20.glUniformMatrix4fv(program.matrixLocation, 1, false, transformMatrix, 0);

        GlUtil.bindTexture(textureId, GLES20.GL_TEXTURE0, program.textureLocation, 0);
        GLES20.glViewport(0, 0, width, height);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }
}
