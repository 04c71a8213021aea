package com.camera.prettyeditor.pro.main.openglfilter.render.filter.base;

import android.graphics.PointF;

/**
 * The effect drawn over the preview, told of the faces found in each frame.
 */
public class GpuFilterGroup extends GpuFilter {

    protected int faceTexture;
    protected PointF[][] landmarks;
    protected int faceWidth;
    protected int faceHeight;

    public void setFaceDetResult(int texture, PointF[][] landmarks, int width, int height) {
        this.faceTexture = texture;
        this.landmarks = landmarks;
        this.faceWidth = width;
        this.faceHeight = height;
    }
}
