/*
 * Runs the tone fragment shader with an adjustable strength, drawing the quad the same way as the
 * base ShaderFilter draw.
 */
package com.camera.prettyeditor.pro.main.filter.beautify;

import android.content.Context;
import android.opengl.GLES20;

import com.camera.prettyeditor.pro.main.filter.base.ShaderFilter;
import com.camera.prettyeditor.pro.main.util.GlUtil;

/**
 * 美肤滤镜。
 */
public final class ToneFilter extends ShaderFilter {

	/**
	 * Read on every draw, so a new value takes effect on the next frame; starts at 0.1.
	 */
	public float intensity = 0.1f;

	public ToneFilter(final Context context) {
		super(context, "filter/complex/beautify/tone.glsl");
	}

	@Override
	public final void draw(final int textureId) {
		updateUniforms();
		// Set after updateUniforms has made this program current.
		setUniform(program.programId, "tone", intensity);
		GlUtil.bindTexture(textureId, GLES20.GL_TEXTURE0, program.textureLocation, 0);
		GLES20.glViewport(0, 0, width, height);
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
	}
}
