/*
 * Wraps one GL program built from a vertex and a fragment shader, given either as asset file names
 * read at construction or as source strings. init builds the program through GlUtil and caches the
 * aPosition and aTextureCoord attribute locations, throwing if either is missing. use makes the
 * program current. init must run on a thread with a current GL context before use is called or any
 * location is read.
 */
package com.camera.prettyeditor.pro.main.glessential.program;

import android.content.Context;
import android.opengl.GLES20;

import com.camera.prettyeditor.pro.main.util.GlUtil;

/**
 * Subclasses call super.init() first, then look up their own uniforms on programId.
 */
public abstract class BaseShaderProgram {

  /**
   * Kept after construction; init reads both sources each time it runs.
   */
  private String vertexShaderSource;
  private String fragmentShaderSource;
  /**
   * Set by init; it is 0 before init and whenever GlUtil.createProgram returns 0.
   */
  public int programId;
  /**
   * This and texCoordLocation are set only by a successful init; before that they are 0.
   */
  public int positionLocation;
  public int texCoordLocation;

  public BaseShaderProgram(Context context, String vertexShaderFileName, String fragmentShaderFileName) {
    // With a null context both sources stay null and are handed to createProgram as they are.
    if (context != null) {
      vertexShaderSource = GlUtil.readShaderFromAssets(context, vertexShaderFileName);
      fragmentShaderSource = GlUtil.readShaderFromAssets(context, fragmentShaderFileName);
    }
  }

  public BaseShaderProgram(String vertexShaderSource, String fragmentShaderSource) {
    this.vertexShaderSource = vertexShaderSource;
    this.fragmentShaderSource = fragmentShaderSource;
  }

  public void init() {
    // Like every GLES20 call, this needs a current GL context on the calling thread.
    programId = GlUtil.createProgram(vertexShaderSource, fragmentShaderSource);
    // If program creation returns 0, no lookups run and no exception is thrown, so the locations
    // keep their previous values.
    if (programId != 0) {
      // 获取顶点坐标属性 aPosition
      positionLocation = GLES20.glGetAttribLocation(programId, "aPosition");
      while (GLES20.glGetError() != GLES20.GL_NO_ERROR);
      // An attribute the shader declares but never uses is optimized out and also yields -1.
      if (positionLocation == -1) {
        throw new RuntimeException("Could not get attrib location for aPosition");
      }
      // 获取纹理坐标属性 aTextureCoord
      texCoordLocation = GLES20.glGetAttribLocation(programId, "aTextureCoord");
      // Unlike the first lookup, whose errors are drained and dropped, this one goes through
      // GlUtil's error check.
      GlUtil.checkGlError();
      if (texCoordLocation == -1) {
        throw new RuntimeException("Could not get attrib location for aTextureCoord");
      }
    }
  }

  public final void use() {
    // Any error glUseProgram raises is drained here and never reaches the caller.
    GLES20.glUseProgram(programId);
    while (GLES20.glGetError() != GLES20.GL_NO_ERROR);
  }

}
