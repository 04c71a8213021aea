/*
 * Draws one texture through a shader named by an asset path, setting temperature and tint uniforms
 * on every draw.
 */
package com.camera.prettyeditor.pro.main.filter.whitebalance;

import android.content.Context;
import android.opengl.GLES20;

import com.camera.prettyeditor.pro.main.filter.base.ShaderFilter;
import com.camera.prettyeditor.pro.main.util.GlUtil;

public final class WhiteBalanceFilter extends ShaderFilter{

	public float temperature = 0.0f;
	private float tint = 0.0f;

	public WhiteBalanceFilter(Context appContext) {
		super(appContext, "filter/complex/wb/white_balance.glsl");
	}

	@Override
	public void draw(int texId) {
		updateUniforms();
		// Uniforms are set after updateUniforms on each call, so a new temperature value is picked
		// up at the next draw.
		setUniform(program.programId, "temperature", temperature);
		setUniform(program.programId, "tint", tint);
		GlUtil.bindTexture(texId, GLES20.GL_TEXTURE0, program.textureLocation, 0);
		
		GLES20.glViewport(0, 0, width, height);
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
	}
	
}
