/*
 * Draws the input texture through the zoom_blur shader as one four-vertex triangle strip covering
 * the output. Each draw sets the base uniforms, then the resolution, the seconds since
 * construction, the blur center, blurSize as the radius and the aspect ratio. It then binds the
 * texture to unit 0 and draws at the filter's width and height. The center changes through
 * setCenter and blurSize by direct assignment, and both take effect on the next draw.
 */
package com.camera.prettyeditor.pro.main.filter.tiltshift;

import android.content.Context;
import android.opengl.GLES20;

import com.camera.prettyeditor.pro.main.filter.base.FilterBase;
import com.camera.prettyeditor.pro.main.util.GlUtil;

import java.nio.FloatBuffer;

/** 
 * Title:   CircleTiltShiftFilter
 * @description 放射模糊滤镜
 */
public final class CircleTiltShiftFilter extends FilterBase {

	private float[] center = { 0.5f, 0.5f };
	/**
	 * Public and sent as the radius uniform on every draw; nothing here bounds its range.
	 */
	public float blurSize = 0.4f;
	private final long startTime;

	public CircleTiltShiftFilter(Context context) {
		super(context, "filter/complex/shadertoy/zoom_blur.glsl");
		startTime = System.currentTimeMillis();
	}

	@Override
	public void draw(int texId) {
		// Base uniforms go first, so this draw's own uniforms are set on top of them.
		updateUniforms();
		GLES20.glUniform3fv(
				GLES20.glGetUniformLocation(program.programId, "iResolution"), 1,
				FloatBuffer.wrap(new float[] { width, height, 1.0f }));
		// Seconds since construction, so animation keeps running across draws. For example, 1250
		// ms elapsed gives 1.25.
		float dur = (System.currentTimeMillis() - startTime) / 1000.0f;
		setUniform(program.programId, "iGlobalTime", dur);
		setUniform(program.programId, "center", center);
		setUniform(program.programId, "radius", blurSize);
		// Height over width as float, so 720 wide by 1280 high gives 1.78. A width of 0 yields
		// infinity or NaN.
		setUniform(program.programId, "ratio", (float) height / width);
		// The texture is bound to unit 0 and that unit is given to the program's texture sampler
		// only after all uniforms are set.
		GlUtil.bindTexture(texId, GLES20.GL_TEXTURE0, program.textureLocation, 0);

		// A viewport of the filter's own size makes the four-vertex strip cover the whole output.
		GLES20.glViewport(0, 0, width, height);
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
	}

	/**
	 * The shader reads this on the next draw. It starts at (0.5, 0.5), and no clamping is applied.
	 */
	public void setCenter(float x, float y) {
		this.center[0] = x;
		this.center[1] = y;
	}
}
