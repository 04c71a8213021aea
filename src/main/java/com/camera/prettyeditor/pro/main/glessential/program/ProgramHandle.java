/*
 * Pairs the OES vertex shader with the pass-through fragment shader, then caches the
 * transform-matrix and sampler uniform locations once the base program is built.
 */
package com.camera.prettyeditor.pro.main.glessential.program;

import android.content.Context;
import android.opengl.GLES20;

import com.camera.prettyeditor.pro.main.util.GlUtil;

public final class ProgramHandle extends BaseShaderProgram {

  public int uSTMatrixLocation;
  public int sTextureLocation;

  public ProgramHandle(Context context) {
    super(context, "filter/blur/base/oes.glsl", "filter/complex/base/pass_through.glsl");
  }

  @Override
  public final void init() {
    super.init();
    uSTMatrixLocation = GLES20.glGetUniformLocation(programId, "uSTMatrix");
    while (GLES20.glGetError() != GLES20.GL_NO_ERROR);
    // A -1 location means the linked program has no uSTMatrix, so init throws rather than let
    // later matrix uploads be silently ignored by GL.
    if (uSTMatrixLocation == -1) {
      throw new RuntimeException("Could not get attrib location for uSTMatrix");
    }

    sTextureLocation = GLES20.glGetUniformLocation(programId, "sTexture");
    // Unlike the matrix lookup, errors from the sampler lookup go to GlUtil.checkGlError instead
    // of being drained.
    GlUtil.checkGlError();
  }

}
