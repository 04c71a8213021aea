/*
 * Pass-through shader program that samples a 2D texture through a model-view-projection matrix.
 * After the base init builds the program, init caches the sampler and matrix uniform locations and
 * discards any GL errors each lookup queued; a missing uniform leaves -1.
 */
package com.camera.prettyeditor.pro.main.glessential.program;

import android.content.Context;
import android.opengl.GLES20;

public final class PassThroughProgram extends BaseShaderProgram {

  public int textureLocation;
  public int matrixLocation;

  public PassThroughProgram(Context context) {
    super(context, "filter/blur/base/pass_through.glsl", "filter/complex/base/pass_through.glsl");
  }

  @Override
  public final void init() {
    super.init();
    textureLocation = GLES20.glGetUniformLocation(programId, "sTexture");
    while (GLES20.glGetError() != GLES20.GL_NO_ERROR);
    matrixLocation = GLES20.glGetUniformLocation(programId, "uMVPMatrix");
    while (GLES20.glGetError() != GLES20.GL_NO_ERROR);
  }

}
