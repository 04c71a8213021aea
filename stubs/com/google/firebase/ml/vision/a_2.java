package com.google.firebase.ml.vision;

import com.google.firebase.ml.vision.e.c;
import com.google.firebase.ml.vision.e.d;

/**
 * Stand-in for Firebase ML Vision's entry point (not served by any registry), under the name the
 * calling code uses: it hands out face detectors.
 */
public final class a_2 {

    private static final a_2 INSTANCE = new a_2();

    public static a_2 a() {
        return INSTANCE;
    }

    /** A face detector with the given options. */
    public c a(d options) {
        return new c();
    }
}
