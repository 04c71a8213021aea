/*
 * Holds the vertex data for a full-screen quad: clip-space positions and texture coordinates from
 * RotationUtil for Rotation.NORMAL with the arguments false and true. bindPosition and
 * bindTexCoord point a program's attribute locations at these buffers and enable them. A caller
 * binds both after making its program current and before drawing four vertices as a triangle
 * strip.
 */
package com.camera.prettyeditor.pro.main.glessential.geometry;

import android.opengl.GLES20;

import com.camera.prettyeditor.pro.main.constant.Rotation;
import com.camera.prettyeditor.pro.main.util.BufferUtils;
import com.camera.prettyeditor.pro.main.util.RotationUtil;

import java.nio.FloatBuffer;

public final class Geometry {

  /**
   * Also the attribute size for buffer. Stride 0 means the floats are tightly packed.
   */
  private static final int COORDINATES_PER_VERTEX = 3;

  /**
   * Full clip-space quad at z = 0, in the order bottom-left, bottom-right, top-left, top-right.
   */
  public final float[] vertices = {
      -1f, -1f, 0f,
      1f, -1f, 0f,
      -1f, 1f, 0f,
      1f, 1f, 0f
  };
  /**
   * Public and reassignable; bindPosition reads whichever buffer is here at the moment it runs.
   */
  public FloatBuffer buffer = BufferUtils.createFloatBuffer(vertices);
  /**
   * Set only by the constructor and never reassigned afterwards.
   */
  private FloatBuffer textureBuffer;

  public Geometry() {
    // Two floats per vertex, matching the size 2 passed in bindTexCoord.
    float[] texCoords = RotationUtil.getRotation(Rotation.NORMAL, false, true);
    textureBuffer = BufferUtils.createFloatBuffer(texCoords);
  }

  public final void bindPosition(int attribLocation) {
    // Read into a local once, so the null check and the GL calls use the same buffer.
    FloatBuffer buffer = this.buffer;
    // buffer is public and mutable; if it is null, binding is skipped silently.
    if (buffer == null) {
      return;
    }
    // glVertexAttribPointer reads from the buffer's current position, so it is rewound first.
    buffer.position(0);
    // After each GL call, every pending GL error is drained and discarded rather than reported.
    GLES20.glVertexAttribPointer(
        attribLocation,
        COORDINATES_PER_VERTEX,
        GLES20.GL_FLOAT,
        false,
        0,
        buffer);
    while (GLES20.glGetError() != GLES20.GL_NO_ERROR) ;
    GLES20.glEnableVertexAttribArray(attribLocation);
    while (GLES20.glGetError() != GLES20.GL_NO_ERROR) ;
  }

  public final void bindTexCoord(int attribLocation) {
    FloatBuffer textureBuffer = this.textureBuffer;
    // Same guard as bindPosition: with no buffer, nothing is bound and nothing is reported.
    if (textureBuffer == null) {
      return;
    }
    textureBuffer.position(0);
    GLES20.glVertexAttribPointer(
        attribLocation,
        2,
        GLES20.GL_FLOAT,
        false,
        0,
        textureBuffer);
    while (GLES20.glGetError() != GLES20.GL_NO_ERROR) ;
    // An attribLocation of -1 raises GL_INVALID_VALUE, which the drain loops discard, so nothing
    // is bound and the caller sees no error.
    GLES20.glEnableVertexAttribArray(attribLocation);
    while (GLES20.glGetError() != GLES20.GL_NO_ERROR) ;
  }

}
