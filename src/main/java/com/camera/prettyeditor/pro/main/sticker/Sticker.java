/*
 * Holds one sticker's bitmap, its placement matrix and the screen rectangle it covers.
 */
package com.camera.prettyeditor.pro.main.sticker;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;

/**
 * A sticker laid over the preview: its image, the matrix that places the image on the screen and
 * the screen rectangle it covers.
 */
public class Sticker {

    public Bitmap bitmap;
    public Matrix matrix = new Matrix();
    public RectF rect = new RectF();

    /**
     * Turns the sticker about its centre, as the screen's icons turn with the device.
     */
    public void rotateBy(int degrees) {
        // rect is not updated, so every call pivots on the same centre and turns add up: 90 twice
        // gives 180.
        matrix.postRotate(degrees, rect.centerX(), rect.centerY());
    }
}
