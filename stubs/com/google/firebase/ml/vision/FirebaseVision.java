package com.google.firebase.ml.vision;

import com.google.firebase.ml.vision.face.FirebaseVisionFaceDetector;
import com.google.firebase.ml.vision.face.FirebaseVisionFaceDetectorOptions;

/**
 * Stand-in for Firebase ML Vision's entry point (not served by any registry): it hands out face
 * detectors.
 */
public final class FirebaseVision {

    private static final FirebaseVision INSTANCE = new FirebaseVision();

    public static FirebaseVision getInstance() {
        return INSTANCE;
    }

    /** A face detector with the given options. */
    public FirebaseVisionFaceDetector getVisionFaceDetector(FirebaseVisionFaceDetectorOptions options) {
        // Options are ignored here, unlike Firebase ML Vision, whose detector follows them.
        return new FirebaseVisionFaceDetector();
    }
}
