/*
 * Creates the external OES texture that the camera's SurfaceTexture is made on, then on each draw
 * samples it through the transform that CameraController.updateTransformMatrix fills in. It
 * renders into whatever target is bound, at the size given by resize.
 */
package com.camera.prettyeditor.pro.main.filter.base;

import android.content.Context;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.camera.prettyeditor.pro.main.glessential.program.OesTextureProgram;
import com.camera.prettyeditor.pro.main.glessential.texture.TextureHolder;

/**
 * The first step of the camera chain: draws the camera's external texture, through the
 * SurfaceTexture's transform, as a plain texture for the filters after it.
 */
public class CameraTextureFilter extends BaseFilter {

    /**
     * Identity from the constructor, so draws before the first camera frame use untransformed
     * coordinates.
     */
    public float[] transformMatrix = new float[16];
    /**
     * Its id is made by init; the SurfaceTexture of the camera is created on it.
     */
    public final TextureHolder oesTexture = new TextureHolder();
    private final OesTextureProgram program;

    public CameraTextureFilter(Context context) {
        program = new OesTextureProgram(context);
        Matrix.setIdentityM(transformMatrix, 0);
    }

    @Override
    public void initialize() {
        program.init();
        int[] ids = new int[1];
        // The texture is bound to the external target and given linear filtering; external
        // textures accept only clamp-to-edge wrapping.
        GLES20.glGenTextures(1, ids, 0);
        oesTexture.id = ids[0];
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, oesTexture.id);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
    }

    @Override
    public void draw(int textureId) {
        program.use();
        geometry.bindPosition(program.positionLocation);
        geometry.bindTexCoord(program.texCoordLocation);
        // Passes the SurfaceTexture's transform so the camera image comes out upright and cropped
        // as the stream requires.
        GLES20.glUniformMatrix4fv(program.uSTMatrixLocation, 1, false, transformMatrix, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        // The sampler reads texture unit 0, where the external texture was just bound.
        GLES20.glUniform1i(program.sTextureLocation, 0);
        GLES20.glViewport(0, 0, width, height);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    @Override
    public void release() {
        GLES20.glDeleteProgram(program.programId);
        // Deletes the program and the camera texture together; init must run again before the next
        // draw.
        GLES20.glDeleteTextures(1, new int[]{oesTexture.id}, 0);
    }
}
