/*
 * One pass of a separable Gaussian blur along a single direction, drawn as a four-vertex triangle
 * strip. create() derives a kernel radius from sigma 8, and the two builder methods bake the
 * normalized weights and tap offsets into generated shader source as literal numbers. The vertex
 * shader computes up to 15 sample coordinates, and any taps beyond those are computed in the
 * fragment shader. At draw time scaleX and scaleY, divided by the current size, set the step
 * between taps, so a caller sets one of them to choose horizontal or vertical blurring.
 */
package com.camera.prettyeditor.pro.main.filter.basic;

import android.opengl.GLES20;

import com.camera.prettyeditor.pro.main.filter.base.BaseFilter;
import com.camera.prettyeditor.pro.main.glessential.program.ShaderProgram;
import com.camera.prettyeditor.pro.main.util.GlUtil;

import java.util.Locale;

public final class BlurFilter extends BaseFilter {
  protected ShaderProgram program;
  /**
   * Step multipliers in texels. Both start at zero, which makes every tap read the center
   * coordinate, so a caller must set one of them to choose a direction.
   */
  public float scaleY;
  public float scaleX;
  /**
   * When true, resize renders at a quarter of the requested width and height.
   */
  public boolean downsample;

  /**
   * Private, so instances come only from create(), which supplies the radius.
   */
  private BlurFilter(int radius) {
    program = new ShaderProgram(buildVertexShader(radius), buildFragmentShader(radius));
    scaleY = 0.0f;
    scaleX = 0.0f;
    downsample = false;
  }

  public static BlurFilter create() {
    double sigma = 8.0;
    // Weights below 1/256 are dropped; the radius is the distance where the Gaussian density falls
    // to that level.
    double insignificantLevel = 1.0 / (1 << 8);
    // Solves density equals level for the distance. With sigma 8, sqrt(2*pi*64) is about 20.05,
    // times 1/256 gives about 0.0783, its log is about -2.547, and sqrt(128 * 2.547) is about
    // 18.05, so radius is 18.
    int radius = (int) Math.floor(Math.sqrt(-2.0 * Math.pow(sigma, 2.0) * Math.log(
        Math.sqrt(2.0 * Math.PI * Math.pow(sigma, 2.0)) * insignificantLevel)));
    // For example, 18 stays 18 and an odd 17 would become 18.
    radius += radius % 2; // Ensure it's an even number
    return new BlurFilter(radius);
  }

  @Override
  public void init() {
    program.init();
  }

  @Override
  public void onDraw() {
    super.onDraw();
    program.use();
    geometry.bindPosition(program.positionLocation);
    geometry.bindTexCoord(program.texCoordLocation);
  }

  @Override
  public void drawFrame(int texture) {
    // onDraw comes first so the program is in use and the quad attributes are bound before the
    // uniforms and texture are set.
    onDraw();
    // Offsets are in texture coordinates. With scaleY 2 and height 480, each step is 2/480, or two
    // texels, and the zero scaleX keeps the pass vertical.
    setUniform(program.programId, "texelWidthOffset", scaleX / width);
    setUniform(program.programId, "texelHeightOffset", scaleY / height);
    GlUtil.bindTexture(texture, GLES20.GL_TEXTURE0, program.textureLocation, 0);
    GLES20.glViewport(0, 0, width, height);
    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
  }

  @Override
  public void resize(int width, int height) {
    if (!downsample) {
      super.resize(width, height);
    } else {
      // Integer division, so 1080x1920 becomes 270x480; this smaller size also feeds the offsets
      // in drawFrame.
      super.resize(width / 4, height / 4);
    }
  }

  @Override
  public void release() {
    GLES20.glDeleteProgram(program.programId);
  }

  private static String buildVertexShader(int blurRadius) {
    if (blurRadius <= 0) {
      return "";
    }
    // Sized radius + 2 so the pairing below can read index 2k+2. The loop fills indices 0 through
    // radius.
    double[] gaussianWeight = new double[blurRadius + 2];

    double sigma = 8.0;
    double weightSum = 0.0;
    for (int index = 0; index < blurRadius + 1; index++) {
      gaussianWeight[index] = 1.0 / Math.sqrt(2.0 * Math.PI * Math.pow(sigma, 2.0))
          * Math.exp(-Math.pow(index, 2.0) / (2.0 * Math.pow(sigma, 2.0)));

      // The kernel is symmetric, so every off-center weight counts twice, once per side; dividing
      // by this sum makes the center and both sides add to 1.
      if (index == 0) {
        weightSum += gaussianWeight[index];
      } else {
        weightSum += 2.0 * gaussianWeight[index];
      }
    }
    // Compute the normalized weight according to all pixel receive weights.
    for (int index = 0; index < blurRadius + 1; index++) {
      gaussianWeight[index] /= weightSum;
    }

    // Each varying pair covers two adjacent texels, capped at 7 pairs, or 15 coordinates. Radius
    // 18 gives 9 pairs, so 2 are left to the fragment shader.
    int optimizedSampleNum = Math.min(blurRadius / 2 + (blurRadius % 2), 7);
    double[] optimizedOffset = new double[optimizedSampleNum];

    for (int index = 0; index < optimizedSampleNum; index++) {
      double firstWeight = gaussianWeight[index * 2 + 1];
      double secondWeight = gaussianWeight[index * 2 + 2];
      double weightSumOfTwo = firstWeight + secondWeight;
      // Weighted mean of the two texel distances, always between 2k+1 and 2k+2. With linear
      // texture filtering, one sample there blends both texels in their proper ratio.
      optimizedOffset[index] = (firstWeight * (index * 2 + 1) + secondWeight * (index * 2 + 2))
          / weightSumOfTwo;
    }

    StringBuilder sb = new StringBuilder();
    // Locale.US keeps a dot as the decimal separator in the %f literals, which GLSL requires.
    sb.append(String.format(Locale.US, "attribute vec4 aPosition;\n"
        + "attribute vec4 aTextureCoord;\n"
        + "uniform float texelWidthOffset;\n"
        + "uniform float texelHeightOffset;\n"
        + "varying vec2 blurCoordinates[%d];\n"
        + "void main(){\n"
        + "\tgl_Position = aPosition;\n"
        + "\tvec2 singleStepOffset = vec2(texelWidthOffset, texelHeightOffset);\n",
        optimizedSampleNum * 2 + 1));
    // Slot 0 is the center; odd slots step forward and even slots step back along
    // singleStepOffset.
    sb.append("\tblurCoordinates[0] = aTextureCoord.xy;\n");

    for (int index = 0; index < optimizedSampleNum; index++) {
      sb.append(String.format(Locale.US, "\tblurCoordinates[%d] = aTextureCoord.xy + singleStepOffset * %f;\n"
              + "\tblurCoordinates[%d] = aTextureCoord.xy - singleStepOffset * %f;\n",
          (index * 2 + 1), optimizedOffset[index], (index * 2 + 2), optimizedOffset[index]));
    }
    sb.append("}\n");
    return sb.toString();
  }

  private static String buildFragmentShader(int blurRadius) {
    if (blurRadius <= 0) {
      return "";
    }
    double[] gaussianWeight = new double[blurRadius + 2];

    double sigma = 8.0;
    double weightSum = 0.0;
    for (int index = 0; index < blurRadius + 1; index++) {
      gaussianWeight[index] = 1.0 / Math.sqrt(2.0 * Math.PI * Math.pow(sigma, 2.0))
          * Math.exp(-Math.pow(index, 2.0) / (2.0 * Math.pow(sigma, 2.0)));

      if (index == 0) {
        weightSum += gaussianWeight[index];
      } else {
        weightSum += 2.0 * gaussianWeight[index];
      }
    }
    // Compute the normalized weight according to all pixel receive weights.
    for (int index = 0; index < blurRadius + 1; index++) {
      gaussianWeight[index] /= weightSum;
    }

    // Must match the vertex shader's count so both shaders declare the same varying array size.
    int originalSampleNum = blurRadius / 2 + (blurRadius % 2);
    int optimizedSampleNum = Math.min(originalSampleNum, 7);

    StringBuilder sb = new StringBuilder();
    sb.append("uniform sampler2D sTexture;\n"
        + "uniform highp float texelWidthOffset;\n"
        + "uniform highp float texelHeightOffset;\n");
    sb.append(String.format(Locale.US, "varying highp vec2 blurCoordinates[%d];\n", optimizedSampleNum * 2
        + 1));

    sb.append("void main(){\n"
        + "\tlowp vec4 sum = vec4(0.0);\n");
    sb.append(
        String.format(Locale.US, "\tsum += texture2D(sTexture, blurCoordinates[0]) * %f;\n", gaussianWeight[0]));

    for (int index = 0; index < optimizedSampleNum; index++) {
      // Each sample at the blended offset stands for two texels, so it carries their combined
      // weight.
      double weightSumOfTwo = gaussianWeight[index * 2 + 1] + gaussianWeight[index * 2 + 2];
      sb.append(String.format(Locale.US,
          "\tsum += texture2D(sTexture, blurCoordinates[%d]) * %f;\n"
              + "\tsum += texture2D(sTexture, blurCoordinates[%d]) * %f;\n",
          (index * 2 + 1), weightSumOfTwo,
          (index * 2 + 2), weightSumOfTwo));
    }

    // compute the remain normalized weight
    if (originalSampleNum > optimizedSampleNum) {
      // Pairs beyond the 7 varying slots get their coordinates here from the center, at the same
      // offsets the vertex loop would have used.
      sb.append("\thighp vec2 singleStepOffset = vec2(texelWidthOffset, texelHeightOffset);\n");
      for (int index = optimizedSampleNum; index < originalSampleNum; index++) {
        double firstWeight = gaussianWeight[index * 2 + 1];
        double secondWeight = gaussianWeight[index * 2 + 2];
        double weightSumOfTwo = firstWeight + secondWeight;
        double optimizedOffset = (firstWeight * (index * 2 + 1) + secondWeight * (index * 2 + 2))
            / weightSumOfTwo;
        sb.append(String.format(Locale.US,
            "\tsum += texture2D(sTexture, blurCoordinates[0] + singleStepOffset * %f) * %f;\n"
                + "\tsum += texture2D(sTexture, blurCoordinates[0] - singleStepOffset * %f) * %f;\n",
            optimizedOffset, weightSumOfTwo, optimizedOffset, weightSumOfTwo));
      }
    }
    sb.append("\tgl_FragColor = sum;\n"
        + "}\n");
    return sb.toString();
  }
}
