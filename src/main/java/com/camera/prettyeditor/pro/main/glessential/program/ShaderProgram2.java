package com.camera.prettyeditor.pro.main.glessential.program;

import android.content.Context;
import android.opengl.GLES20;

import com.camera.prettyeditor.pro.main.util.GlUtil2;

/**
 * Subclasses call super.init() first, then look up their own uniforms on programHandle.
 */
public abstract class ShaderProgram2 {

  private String vertexShaderSource;
  private String fragmentShaderSource;
  public int programHandle;
  public int aPositionLocation;
  public int aTextureCoordLocation;

  public ShaderProgram2(Context context, String vertexShaderFileName, String fragmentShaderFileName) {
    // With a null context both sources stay null and are handed to createProgram as they are.
    if (context != null) {
      vertexShaderSource = GlUtil2.readShaderFromAssets(context, vertexShaderFileName);
      fragmentShaderSource = GlUtil2.readShaderFromAssets(context, fragmentShaderFileName);
    }
  }

  public ShaderProgram2(String vertexShaderSource, String fragmentShaderSource) {
    this.vertexShaderSource = vertexShaderSource;
    this.fragmentShaderSource = fragmentShaderSource;
  }

  public void init() {
    // Like every GLES20 call, this needs a current GL context on the calling thread.
    programHandle = GlUtil2.createProgram(vertexShaderSource, fragmentShaderSource);
    // If program creation returns 0, no lookups run and no exception is thrown, so the locations
    // keep their previous values.
    if (programHandle != 0) {
      // 获取顶点坐标属性 aPosition
      aPositionLocation = GLES20.glGetAttribLocation(programHandle, "aPosition");
      while (GLES20.glGetError() != GLES20.GL_NO_ERROR);
      // An attribute the shader declares but never uses is optimized out and also yields -1.
      if (aPositionLocation == -1) {
        throw new RuntimeException("Could not get attrib location for aPosition");
      }
      // 获取纹理坐标属性 aTextureCoord
      aTextureCoordLocation = GLES20.glGetAttribLocation(programHandle, "aTextureCoord");
      GlUtil2.checkGlError();
      if (aTextureCoordLocation == -1) {
        throw new RuntimeException("Could not get attrib location for aTextureCoord");
      }
    }
  }

  public final void useProgram() {
    GLES20.glUseProgram(programHandle);
    while (GLES20.glGetError() != GLES20.GL_NO_ERROR);
  }

}
