package com.google.firebase.ml.vision.e;

import java.util.List;

/**
 * Stand-in for Firebase ML Vision's face contour: its points are in a.
 */
public final class b {

    public final List<com.google.firebase.ml.vision.c.c> a;

    b(List<com.google.firebase.ml.vision.c.c> points) {
        this.a = points;
    }
}
