/*
 * Draws the input texture through the line_blur shader as a four-vertex triangle strip over the
 * output. Every draw sets the base uniforms, the resolution, the seconds since construction, the
 * center, blurSize as tiltHeight and the height-to-width ratio. It then binds the texture to unit
 * 0 and draws at the filter's size. setCenter and the public blurSize are read only when the next
 * draw runs.
 */
package com.camera.prettyeditor.pro.main.filter.tiltshift;

import android.content.Context;
import android.opengl.GLES20;

import com.camera.prettyeditor.pro.main.filter.base.FilterBase;
import com.camera.prettyeditor.pro.main.util.GlUtil;

import java.nio.FloatBuffer;

/**
 * Title:   TiltShiftFilter
 * @description 线性模糊滤镜
 */
public final class TiltShiftFilter extends FilterBase {

	private float[] center = { 0.5f, 0.5f };
	/**
	 * Public, and sent unchanged as the tiltHeight uniform on every draw; it defaults to 0.4 and
	 * nothing limits it.
	 */
	public float blurSize = 0.4f;
	private final long startTime;

	public TiltShiftFilter(Context context) {
		super(context, "filter/complex/shadertoy/line_blur.glsl");
		startTime = System.currentTimeMillis();
	}

	@Override
	public void draw(int texId) {
		// The base class's uniforms are set before this filter's own, each draw.
		updateUniforms();
		GLES20.glUniform3fv(
				GLES20.glGetUniformLocation(program.programId, "iResolution"), 1,
				FloatBuffer.wrap(new float[] { width, height, 1.0f }));
		// Seconds since construction, not since the last frame. For example, 2500 ms elapsed gives
		// 2.5.
		float dur = (System.currentTimeMillis() - startTime) / 1000.0f;
		setUniform(program.programId, "iGlobalTime", dur);
		setUniform(program.programId, "center", center);
		setUniform(program.programId, "tiltHeight", blurSize);
		// The cast keeps the division in float, so 1080 wide by 1920 high gives 1.78, not 1. A
		// width of 0 yields infinity or NaN.
		setUniform(program.programId, "ratio", (float) height / width);
		// The texture goes to unit 0 and the program's sampler only after every uniform is in
		// place.
		GlUtil.bindTexture(texId, GLES20.GL_TEXTURE0, program.textureLocation, 0);

		GLES20.glViewport(0, 0, width, height);
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
	}

	/**
	 * The values are sent to the shader unchanged on the next draw. The default is (0.5, 0.5).
	 */
	public void setCenter(float x, float y) {
		this.center[0] = x;
		this.center[1] = y;
	}
}
