/*
 * Shader program for an external OES camera texture. After the base init links it, init looks up
 * the texture-transform matrix and sampler uniforms, draining queued GL errors after each lookup
 * so later error checks see none from here.
 */
package com.camera.prettyeditor.pro.main.glessential.program;

import android.content.Context;
import android.opengl.GLES20;

public final class OesTextureProgram extends BaseShaderProgram {

  public int uSTMatrixLocation;
  public int sTextureLocation;

  public OesTextureProgram(Context context) {
    super(context, "filter/blur/base/oes.glsl", "filter/complex/base/oes.glsl");
  }

  @Override
  public final void init() {
    super.init();
    uSTMatrixLocation = GLES20.glGetUniformLocation(programId, "uSTMatrix");
    while (GLES20.glGetError() != GLES20.GL_NO_ERROR);
    sTextureLocation = GLES20.glGetUniformLocation(programId, "sTexture");
    while (GLES20.glGetError() != GLES20.GL_NO_ERROR);
  }

}
