/*
 * Extends the shader filter with a set of extra textures. initialize builds one empty holder per
 * counted texture and then calls onPrepare. updateUniforms binds each one on every draw, after the
 * base uniforms, and release deletes them after the base release.
 */
package com.camera.prettyeditor.pro.main.filter.base;

import android.content.Context;
import android.opengl.GLES20;

import com.camera.prettyeditor.pro.main.glessential.texture.TextureHolder;
import com.camera.prettyeditor.pro.main.util.GlUtil;

/**
 * A shader filter with textureCount extra textures. Subclasses load textures[i] after
 * super.initialize(), or in onPrepare; texture i is bound to unit i + 1 and to the sampler
 * "sTexture" + (i + 1).
 */
public abstract class FilterBase extends ShaderFilter {

    protected Context context;
    /**
     * Must be set in the subclass constructor, before initialize sizes the array; zero means no
     * extra textures.
     */
    protected int textureCount;
    protected TextureHolder[] textures;

    public FilterBase(Context context, String fragmentShaderName) {
        super(context, fragmentShaderName);
        this.context = context;
    }

    @Override
    public void initialize() {
        super.initialize();
        textures = new TextureHolder[textureCount];
        for (int i = 0; i < textureCount; i++) {
            textures[i] = new TextureHolder();
        }
        // Runs after the holders exist, so an override can load into textures[i] directly.
        onPrepare();
    }

    public void onPrepare() {
    }

    @Override
    public void updateUniforms() {
        super.updateUniforms();
        for (int i = 0; i < textureCount; i++) {
            // Unit and sampler index move together, so texture 0 lands on unit 1 and unit 0 stays
            // free for the input.
            GlUtil.bindTexture(textures[i].id, GLES20.GL_TEXTURE1 + i,
                    GLES20.glGetUniformLocation(program.programId, "sTexture" + (i + 1)), i + 1);
        }
    }

    @Override
    public void release() {
        super.release();
        for (int i = 0; i < textureCount; i++) {
            GLES20.glDeleteTextures(1, new int[]{textures[i].id}, 0);
        }
    }
}
