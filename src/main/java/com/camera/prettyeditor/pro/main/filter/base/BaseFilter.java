/*
 * Holds the output size and quad that every GL step shares, and chains the public hooks to
 * overridable ones, so a subclass overrides initialize, resize, draw or updateUniforms. It also
 * offers helpers that set uniforms by name.
 */
package com.camera.prettyeditor.pro.main.filter.base;

import android.opengl.GLES20;

import com.camera.prettyeditor.pro.main.glessential.geometry.Geometry;

/**
 * A step of the GL chain. Its hooks go by several names: init runs initialize,
 * onOutputSizeChanged runs resize, onDraw(texture) runs drawFrame, which runs draw, and the
 * uniform hook onDraw() runs updateUniforms. Every hook runs on the GL thread.
 */
public abstract class BaseFilter {

    protected int width;
    protected int height;
    protected Geometry geometry = new Geometry();

    public void init() {
        initialize();
    }

    public void initialize() {
    }

    public void onOutputSizeChanged(int width, int height) {
        resize(width, height);
    }

    public void resize(int width, int height) {
        this.width = width;
        // Subclasses use these values, for example as the viewport in CameraTextureFilter.draw.
        this.height = height;
    }

    public void onDraw(int textureId) {
        drawFrame(textureId);
    }

    public void drawFrame(int textureId) {
        draw(textureId);
    }

    public void draw(int textureId) {
    }

    public void onDraw() {
        updateUniforms();
    }

    public void updateUniforms() {
    }

    public void release() {
    }

    /**
     * Sets a float uniform of the program, which must be in use.
     */
    protected void setUniform(int programId, String name, float value) {
        // The location is looked up by name on every call. GL ignores a set to location -1, which
        // is what a missing or unused uniform gives.
        GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, name), value);
    }

    /**
     * Sets a vec2, vec3 or vec4 uniform by the length of values, or a float for one value.
     */
    protected void setUniform(int programId, String name, float[] values) {
        int location = GLES20.glGetUniformLocation(programId, name);
        switch (values.length) {
            case 2:
                GLES20.glUniform2fv(location, 1, values, 0);
                break;
            case 3:
                GLES20.glUniform3fv(location, 1, values, 0);
                break;
            case 4:
                GLES20.glUniform4fv(location, 1, values, 0);
                break;
            default:
                // Any other length is sent as an array of single floats: one value sets a plain
                // float, and five values set a float[5].
                GLES20.glUniform1fv(location, values.length, values, 0);
                break;
        }
    }
}
