/*
 * Keeps the landmarks of the latest frame and maps them to the view on request. onPreviewFrame
 * ignores frames until start has made the detector, then stores the frame size, rotation and
 * mirror flag with the points found and signals the listener. detectFaces reads all of these
 * together, so its result always matches the last frame handled.
 */
package com.camera.prettyeditor.pro.main.openglfilter.face;

import android.graphics.PointF;

import com.camera.prettyeditor.pro.main.constant.Rotation;
import com.camera.prettyeditor.pro.main.openglfilter.GlFilterRenderer;

/**
 * Finds the faces of each preview frame with the landmark detector and puts their points on the
 * view: the frame turned by the preview's rotation, mirrored for the front camera (the one that
 * GLRender draws without a vertical flip), and scaled and centred as the preview crops it.
 */
public class FaceDetectRenderer extends GlFilterRenderer {

    static final int FACES = 5;
    static final int POINTS = 106;

    private FaceLandmarkDetector detector;
    /**
     * One row per face, holding POINTS pairs in frame pixels: x at 2i and y at 2i + 1.
     */
    private final float[][] points = new float[FACES][POINTS * 2];
    private int faceCount;
    private int maxFaces = FACES;
    private int frameWidth;
    private int frameHeight;
    private Rotation rotation = Rotation.NORMAL;
    private boolean mirror;

    public FaceDetectRenderer(FrameAvailableListener listener) {
        super(listener);
    }

    @Override
    public void start() {
        detector = new FaceLandmarkDetector();
    }

    @Override
    public void reset() {
        faceCount = 0;
    }

    /**
     * The most faces looked for, 1 to 5.
     */
    @Override
    public void setMode(int mode) {
        // Out-of-range modes are clamped, not rejected: 0 gives 1 face and 9 gives 5.
        maxFaces = Math.max(1, Math.min(FACES, mode));
    }

    @Override
    public void onPreviewFrame(int width, int height, Rotation rotation, boolean flipVertical, byte[] data) {
        if (detector == null) {
            return;
        }
        frameWidth = width;
        frameHeight = height;
        this.rotation = rotation;
        mirror = !flipVertical;
        faceCount = detector.detect(data, width, height, maxFaces, points);
        if (listener != null) {
            listener.onFrameAvailable();
        }
    }

    @Override
    public int detectFaces(PointF[][] landmarks, int imageHeight, int width, int height) {
        // A quarter turn swaps the frame's sides, so a 1280 by 720 frame at ROTATION_90 is 720
        // wide and 1280 high upright.
        boolean turned = rotation == Rotation.ROTATION_90 || rotation == Rotation.ROTATION_270;
        float uprightWidth = turned ? frameHeight : frameWidth;
        float uprightHeight = turned ? frameWidth : frameHeight;
        // The scale fits the upright height to imageHeight, and left and top are the crop on each
        // side. With the frame above and imageHeight 1920, scale is 1.5 and the upright width
        // 1080; on a 1080 by 1800 view, left is 0 and top is 60.
        float scale = imageHeight / uprightHeight;
        float left = (uprightWidth * scale - width) / 2f;
        float top = (imageHeight - height) / 2f;
        int count = Math.min(faceCount, landmarks.length);
        for (int face = 0; face < count; face++) {
            // Every slot used must already hold a PointF, since set is called on it; a short row
            // takes only its first points.
            for (int i = 0; i < POINTS && i < landmarks[face].length; i++) {
                float x = points[face][2 * i];
                float y = points[face][2 * i + 1];
                float ux = x;
                float uy = y;
                // Turns a frame point upright: with the frame above, ROTATION_90 maps (100, 200)
                // to (520, 100), mirroring makes it (200, 100), and it lands on the view at (300,
                // 90).
                if (rotation == Rotation.ROTATION_90) {
                    ux = frameHeight - y;
                    uy = x;
                } else if (rotation == Rotation.ROTATION_180) {
                    ux = frameWidth - x;
                    uy = frameHeight - y;
                } else if (rotation == Rotation.ROTATION_270) {
                    ux = y;
                    uy = frameWidth - x;
                }
                if (mirror) {
                    ux = uprightWidth - ux;
                }
                landmarks[face][i].set(ux * scale - left, uy * scale - top);
            }
        }
        return count;
    }
}
