package com.google.firebase.ml.vision.face;

import com.google.firebase.ml.vision.common.FirebaseVisionPoint;

import java.util.ArrayList;

/**
 * Stand-in for Firebase ML Vision's detected face. The stand-in detector finds no faces, so none
 * is ever handed out with points.
 */
public final class FirebaseVisionFace {

    private final FirebaseVisionFaceContour contour = new FirebaseVisionFaceContour(new ArrayList<FirebaseVisionPoint>());

    /** The face's contour of the given type. */
    public FirebaseVisionFaceContour getContour(int contourType) {
        // The type is ignored and there are no points, while Firebase ML Vision gives that
        // contour's points.
        return contour;
    }
}
