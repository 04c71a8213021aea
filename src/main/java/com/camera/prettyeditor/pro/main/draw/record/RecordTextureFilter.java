/*
 * Records texture ids and draws nothing itself, so it adds no GL work to the chain.
 */
package com.camera.prettyeditor.pro.main.draw.record;

import android.content.Context;

import com.camera.prettyeditor.pro.main.filter.base.BaseFilter;

/**
 * The end of the camera chain: it keeps the texture of the filtered frame (outputTextureId), on
 * which the renderer draws the face effects, and the texture that the renderer hands on to the
 * video encoder (recordTextureId).
 */
public class RecordTextureFilter extends BaseFilter {

    public int outputTextureId;
    public int recordTextureId;

    public RecordTextureFilter(Context context) {
    }

    @Override
    public void draw(int textureId) {
        // Only keeps the incoming id; the renderer reads it from outputTextureId after the chain
        // runs.
        outputTextureId = textureId;
    }
}
