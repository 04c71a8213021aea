package com.google.firebase.ml.vision.e;

import java.util.ArrayList;

/**
 * Stand-in for Firebase ML Vision's detected face, under the name the calling code uses. The
 * stand-in detector finds no faces, so none is ever handed out with points.
 */
public final class a {

    private final b contour = new b(new ArrayList<com.google.firebase.ml.vision.c.c>());

    /** The face's contour of the given type. */
    public b a(int contourType) {
        return contour;
    }
}
