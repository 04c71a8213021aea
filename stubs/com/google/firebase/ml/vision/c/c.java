package com.google.firebase.ml.vision.c;

/**
 * Stand-in for Firebase ML Vision's point (x in a, y in b), under the name the calling code uses.
 */
public final class c {

    public final float a;
    public final float b;

    public c(float x, float y) {
        this.a = x;
        this.b = y;
    }
}
