/*
 * Holds one shader program and draws the texture passed to draw through it. The texture is bound
 * on unit 0 and drawn as a four-vertex triangle strip over a viewport of the filter's width and
 * height. The static helpers point a caller's attribute at the shared quad buffers and keep no
 * per-instance state.
 */
package com.camera.prettyeditor.pro.main.filter.base;

import android.content.Context;
import android.opengl.GLES20;

import com.camera.prettyeditor.pro.main.glessential.program.ShaderProgram;
import com.camera.prettyeditor.pro.main.util.BufferUtils;
import com.camera.prettyeditor.pro.main.util.GlUtil;

import java.nio.FloatBuffer;

/**
 * Draws its input texture unchanged over the whole target. Its static buffers hold the quad
 * that the shader filters bind, in PassThroughFilter's vertex order.
 */
public class DisplayFilter extends BaseFilter {

    /**
     * Three floats per vertex, as enablePosition reads it; every caller shares this one buffer, so
     * its position is reset before each bind.
     */
    public static FloatBuffer vertexBuffer = BufferUtils.createFloatBuffer(PassThroughFilter.vertexCoords);
    /**
     * Texture coordinates for top-left, bottom-left, top-right and bottom-right.
     */
    private static final FloatBuffer texCoordBuffer = BufferUtils.createFloatBuffer(new float[]{
            0f, 1f,
            0f, 0f,
            1f, 1f,
            1f, 0f,
    });

    protected ShaderProgram program;
    /**
     * Set by draw just before onDraw binds it; it holds only the latest input.
     */
    private int textureId;

    public DisplayFilter(Context context) {
        // Both asset paths are resolved when program.init runs in initialize, not here.
        program = new ShaderProgram(context, "filter/blur/base/simple.glsl", "filter/complex/base/pass_through.glsl");
    }

    public static void enablePosition(int attribLocation) {
        enable(vertexBuffer, 3, attribLocation);
    }

    public static void enableTexCoord(int attribLocation) {
        enable(texCoordBuffer, 2, attribLocation);
    }

    private static void enable(FloatBuffer buffer, int size, int attribLocation) {
        // Rewound because glVertexAttribPointer reads from the buffer's current position; a stride
        // of 0 means the values are tightly packed.
        buffer.position(0);
        GLES20.glVertexAttribPointer(attribLocation, size, GLES20.GL_FLOAT, false, 0, buffer);
        GLES20.glEnableVertexAttribArray(attribLocation);
    }

    @Override
    public void initialize() {
        program.init();
    }

    @Override
    public void draw(int textureId) {
        this.textureId = textureId;
        onDraw();
    }

    /**
     * Uses the program, binds the geometry and the input and draws the quad.
     */
    @Override
    public void onDraw() {
        super.onDraw();
        program.use();
        geometry.bindPosition(program.positionLocation);
        geometry.bindTexCoord(program.texCoordLocation);
        // The input takes unit 0, which leaves units 1 and up free for FilterBase's extra
        // textures.
        GlUtil.bindTexture(textureId, GLES20.GL_TEXTURE0, program.textureLocation, 0);
        // The viewport follows width and height from the base class, so a size change must reach
        // this filter before it draws.
        GLES20.glViewport(0, 0, width, height);
        // Four vertices in strip order give the two triangles of the quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    @Override
    public void release() {
        // Only the program is deleted; the static buffers stay for other users.
        GLES20.glDeleteProgram(program.programId);
    }
}
