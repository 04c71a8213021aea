package com.google.firebase.ml.vision.c;

import android.graphics.Bitmap;

/**
 * Stand-in for Firebase ML Vision's input image, under the name the calling code uses.
 */
public final class a {

    public static a a(Bitmap bitmap) {
        return new a();
    }
}
