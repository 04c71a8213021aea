/*
 * Swaps the draw filter's vertex buffer to flip the image for a mirrored recording, or restores
 * the plain quad when mirroring is off.
 */
package com.camera.prettyeditor.pro.main.draw.record;

import android.content.Context;

import com.camera.prettyeditor.pro.main.filter.base.DisplayFilter;
import com.camera.prettyeditor.pro.main.util.BufferUtils;

/**
 * Draws the recorded frame's texture onto the video encoder's input surface, flipped left to
 * right when the recording is mirrored.
 */
public class EncoderDrawFilter extends DisplayFilter {

    /**
     * The quad of Geometry with its left and right sides swapped.
     */
    private static final float[] MIRRORED = {
            1f, -1f, 0f,
            -1f, -1f, 0f,
            1f, 1f, 0f,
            -1f, 1f, 0f
    };

    public EncoderDrawFilter(Context context) {
        super(context);
    }

    public void setMirror(boolean mirror) {
        // Builds a new buffer on every call. Only the positions change, so the same texture
        // coordinates land mirrored; false rebuilds the buffer from geometry.vertices.
        geometry.buffer = BufferUtils.createFloatBuffer(mirror ? MIRRORED : geometry.vertices);
    }
}
