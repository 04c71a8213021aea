package com.camera.prettyeditor.pro.main.glessential.program;

import android.content.Context;
import android.opengl.GLES20;

public final class PassThroughProgram extends ShaderProgram2 {

  public int sTextureLocation;
  public int uMVPMatrixLocation;

  public PassThroughProgram(Context context) {
    super(context, "filter/blur/base/pass_through.glsl", "filter/complex/base/pass_through.glsl");
  }

  /**
   * Both lookups accept -1 and discard pending GL errors, so a missing uniform never fails init.
   */
  @Override
  public final void init() {
    super.init();
    sTextureLocation = GLES20.glGetUniformLocation(programHandle, "sTexture");
    while (GLES20.glGetError() != GLES20.GL_NO_ERROR);
    uMVPMatrixLocation = GLES20.glGetUniformLocation(programHandle, "uMVPMatrix");
    while (GLES20.glGetError() != GLES20.GL_NO_ERROR);
  }

}
