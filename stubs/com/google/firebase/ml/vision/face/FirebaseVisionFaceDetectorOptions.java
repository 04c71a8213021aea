package com.google.firebase.ml.vision.face;

/**
 * Stand-in for Firebase ML Vision's face detector options and their builder. The stand-in
 * detector has no model for them to tune.
 */
public final class FirebaseVisionFaceDetectorOptions {

    /** Performance mode: fast. */
    public static final int FAST = 1;
    /** Contour mode: all contours. */
    public static final int ALL_CONTOURS = 2;

    public static final class Builder {
        private int contourMode = 1;
        private int performanceMode = FAST;

        public Builder setContourMode(int contourMode) {
            this.contourMode = contourMode;
            return this;
        }

        public Builder setPerformanceMode(int performanceMode) {
            this.performanceMode = performanceMode;
            return this;
        }

        public FirebaseVisionFaceDetectorOptions build() {
            // Both modes are dropped here, while Firebase ML Vision's options keep them.
            return new FirebaseVisionFaceDetectorOptions();
        }
    }
}
