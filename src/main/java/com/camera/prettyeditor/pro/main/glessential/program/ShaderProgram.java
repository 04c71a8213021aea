/*
 * General shader program whose shaders come from asset file names with a Context or from raw
 * source strings, both passed to the base class. init caches only the sampler uniform location and
 * then empties the GL error queue.
 */
package com.camera.prettyeditor.pro.main.glessential.program;

import android.content.Context;
import android.opengl.GLES20;

public final class ShaderProgram extends BaseShaderProgram {

  public int textureLocation;

  public ShaderProgram(Context context, String vertexShaderFileName, String fragmentShaderFileName) {
    super(context, vertexShaderFileName, fragmentShaderFileName);
  }

  public ShaderProgram(String vertexShaderSource, String fragmentShaderSource) {
    super(vertexShaderSource, fragmentShaderSource);
  }

  @Override
  public final void init() {
    super.init();
    textureLocation = GLES20.glGetUniformLocation(programId, "sTexture");
    while (GLES20.glGetError() != GLES20.GL_NO_ERROR);
  }

}
