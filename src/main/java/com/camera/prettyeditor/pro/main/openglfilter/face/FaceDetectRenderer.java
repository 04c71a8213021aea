package com.camera.prettyeditor.pro.main.openglfilter.face;

import android.graphics.PointF;

import com.camera.prettyeditor.pro.main.constant.Rotation;
import com.camera.prettyeditor.pro.main.openglfilter.GlFilterRenderer;

/**
 * The face finder over the preview frames; it finds no faces and draws on the texture it is given.
 */
public class FaceDetectRenderer extends GlFilterRenderer {

    public FaceDetectRenderer(FrameAvailableListener listener) {
        super(listener);
    }

    @Override
    public int detectFaces(PointF[][] landmarks, int texture, int width, int height) {
        return texture;
    }

    @Override
    public void onPreviewFrame(int width, int height, Rotation rotation, boolean flipVertical, byte[] data) {
        if (listener != null) {
            listener.onFrameAvailable();
        }
    }
}
