package com.google.firebase.ml.vision.common;

import android.graphics.Bitmap;

/**
 * Stand-in for Firebase ML Vision's input image.
 */
public final class FirebaseVisionImage {

    public static FirebaseVisionImage fromBitmap(Bitmap bitmap) {
        // The bitmap is dropped here, while Firebase ML Vision detects on it.
        return new FirebaseVisionImage();
    }
}
