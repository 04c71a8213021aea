/*
 * The base of a face finder fed by the camera: onPreviewFrame takes each raw frame and then tells
 * the listener, and detectFaces later hands out that frame's faces in view coordinates. start,
 * reset and setMode do nothing here, so a subclass overrides only those it needs.
 */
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
     * Fills landmarks with the faces of the last frame, on a view of width by height where the
     * preview's upright image is imageHeight high, and returns how many there are.
     */
    public abstract int detectFaces(PointF[][] landmarks, int imageHeight, int width, int height);

    public abstract void onPreviewFrame(int width, int height, Rotation rotation, boolean flipVertical, byte[] data);

    public void start() {
    }

    public void reset() {
    }

    public void setMode(int mode) {
    }
}
