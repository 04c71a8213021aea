package com.camera.prettyeditor.pro.main.openglfilter.face;

/**
 * Stand-in for the face landmark model (up to five faces of 106 points in a camera frame), which
 * no served package provides. It finds no faces.
 */
public class FaceLandmarkDetector {

    /**
     * Looks for at most maxFaces faces in the NV21 frame of width by height and writes the points
     * of face i into points[i] as x, y pairs in the frame's pixels; returns how many it found.
     */
    public int detect(byte[] nv21, int width, int height, int maxFaces, float[][] points) {
        return 0;
    }
}
