/*
 * Produces a blurred, smaller copy of a bitmap. It scales the source, copies it into a mutable
 * ARGB_8888 bitmap, then runs a box blur over rows and then columns, which together give a square
 * box average. The source is left as it is.
 */
package com.camera.prettyeditor.pro.main.util;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * The frosted look of the preview while the camera or the mode changes: the frame is scaled down
 * and box-blurred across and down.
 */
public final class BitmapBlurUtils {

    private BitmapBlurUtils() {
    }

    /**
     * A blurred copy of the bitmap at scale times its size; radius is in pixels of the copy.
     */
    public static Bitmap blur(Context context, Bitmap source, int radius, float scale) {
        // At least 1 px each way, so a tiny scale still yields a bitmap; a scale of 0.1 turns 1080
        // x 1920 into 108 x 192.
        int width = Math.max(1, Math.round(source.getWidth() * scale));
        int height = Math.max(1, Math.round(source.getHeight() * scale));
        // The copy is mutable, which setPixels needs.
        Bitmap bitmap = Bitmap.createScaledBitmap(source, width, height, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] pass = new int[pixels.length];
        // This call walks rows: width pixels per line, step 1, lines starting width apart. The
        // second call walks columns: height pixels long, step width, lines starting 1 apart.
        boxBlur(pixels, pass, width, height, radius, 1, width);
        boxBlur(pass, pixels, height, width, radius, width, 1);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * Averages each pixel with its neighbours within radius along lines of the given length;
     * step walks a line and next goes to the next line.
     */
    private static void boxBlur(int[] in, int[] out, int length, int lines, int radius, int step, int next) {
        for (int line = 0; line < lines; line++) {
            int start = line * next;
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0;
                // The window is clipped at the edges and averaged over the pixels inside it: with
                // radius 2, pixel 0 averages pixels 0 to 2 (n = 3).
                int from = Math.max(0, i - radius);
                int to = Math.min(length - 1, i + radius);
                for (int k = from; k <= to; k++) {
                    int p = in[start + k * step];
                    // Unsigned shift, so a high alpha does not come out negative.
                    a += p >>> 24;
                    r += (p >> 16) & 0xFF;
                    g += (p >> 8) & 0xFF;
                    b += p & 0xFF;
                }
                int n = to - from + 1;
                out[start + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
