package com.google.firebase.ml.vision.e;

/**
 * Stand-in for Firebase ML Vision's face detector options and their builder (a), under the names
 * the calling code uses. The calling code sets b = 1 and a = 2; the stand-in detector has no
 * model for them to tune.
 */
public final class d {

    public static final class a {
        public int a;
        public int b;

        public d a() {
            return new d();
        }
    }
}
