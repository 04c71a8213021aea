package com.google.firebase.ml.vision.e;

/**
 * Stand-in for Firebase ML Vision's face detector options and their builder (a), under the names
 * the calling code uses. The calling code sets b = 1 and a = 2.
 */
public final class d {

    public final int a;
    public final int b;

    d(int a, int b) {
        this.a = a;
        this.b = b;
    }

    public static final class a {
        public int a;
        public int b;

        public d a() {
            return new d(a, b);
        }
    }
}
