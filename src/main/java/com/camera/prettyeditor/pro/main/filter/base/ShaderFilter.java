/*
 * Base for single-pass filters that pair one fixed vertex shader with a fragment shader named by
 * the subclass and draw the input texture over a four-vertex quad. updateUniforms makes the
 * program current and enables its attributes, so subclass draws call it before setting their own
 * uniforms.
 */
package com.camera.prettyeditor.pro.main.filter.base;

import android.content.Context;
import android.opengl.GLES20;

import com.camera.prettyeditor.pro.main.glessential.program.ShaderProgram;
import com.camera.prettyeditor.pro.main.util.GlUtil;

public class ShaderFilter extends BaseFilter {

    protected ShaderProgram program;

    /**
     * Instantiates a new shader filter.
     *
     * @param context 上下文
     * @param fragmentShaderName 片段着色器
     */
    public ShaderFilter(Context context, String fragmentShaderName) {
        // The vertex shader path is the same for every subclass; only the fragment shader differs.
        program = new ShaderProgram(context, "filter/blur/base/simple.glsl", fragmentShaderName);
    }

    @Override
    public void initialize() {
        program.init();
    }

    @Override
    public void updateUniforms() {
        // Base uniforms are set first, then this program is made current and its position and
        // texture-coordinate attributes are enabled.
        super.updateUniforms();

        program.use();
        DisplayFilter.enableTexCoord(program.texCoordLocation);
        DisplayFilter.enablePosition(program.positionLocation);
    }

    @Override
    public void release() {
        GLES20.glDeleteProgram(program.programId);
    }

    @Override
    public void draw(final int textureId) {
        updateUniforms();

        GlUtil.bindTexture(textureId, GLES20.GL_TEXTURE0, program.textureLocation, 0);
        GLES20.glViewport(0, 0, width, height);
        // Four vertices as a triangle strip give the two triangles of the full quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }
}
