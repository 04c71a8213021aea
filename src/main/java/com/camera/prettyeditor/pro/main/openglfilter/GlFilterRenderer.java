package com.camera.prettyeditor.pro.main.openglfilter;

import android.graphics.PointF;

import com.camera.prettyeditor.pro.main.constant.Rotation;

/**
 * Finds faces in the preview frames for the effects drawn on faces.
 */
public abstract class GlFilterRenderer {

    public interface FrameAvailableListener {

        void onFrameAvailable();
    }

    protected final FrameAvailableListener listener;

    protected GlFilterRenderer(FrameAvailableListener listener) {
        this.listener = listener;
    }

    /**
     * Fills landmarks with the faces of the last frame and returns the texture to draw them on.
     */
    public abstract int detectFaces(PointF[][] landmarks, int texture, int width, int height);

    public abstract void onPreviewFrame(int width, int height, Rotation rotation, boolean flipVertical, byte[] data);

    public void start() {
    }

    public void reset() {
    }

    public void setMode(int mode) {
    }
}
