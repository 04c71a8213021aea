/*
 * Keeps x and y exactly as given; unlike Firebase ML Vision's point, which also carries an
 * optional z coordinate, this stub has no z and no getZ.
 */
package com.google.firebase.ml.vision.common;

/**
 * Stand-in for Firebase ML Vision's point.
 */
public final class FirebaseVisionPoint {

    private final Float x;
    private final Float y;

    public FirebaseVisionPoint(Float x, Float y) {
        this.x = x;
        this.y = y;
    }

    public Float getX() {
        return x;
    }

    public Float getY() {
        return y;
    }
}
