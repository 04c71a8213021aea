/*
 * processHDR first checks the list, then loads every frame's pixels into memory and records each
 * frame's mean luminance. It orders the frames by that mean and makes two passes over the pixels:
 * one to estimate each pixel's scene brightness and find the brightest value, and one to tone map
 * and blend. The output goes into a mutable input bitmap if there is one, otherwise into a new
 * ARGB_8888 bitmap. The caller's list is then emptied and refilled with that bitmap alone, so the
 * result is read back from the list that was passed in.
 */
package com.camera.prettyeditor.pro.main.hdr;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Merges a burst of exposures of one scene, taken dark to bright, into one photo, which is left as
 * the only bitmap of the list. Plain Java on the bitmaps' pixels: each pixel's scene brightness is
 * estimated from the well exposed frames, tone mapped back into range, and the pixel is then
 * blended from the two frames whose brightness brackets that value, so every channel stays
 * between the darkest and the brightest frame's.
 */
public class HDRProcessor {

    public enum TonemappingAlgorithm {
        TONEMAPALGORITHM_REINHARD
    }

    final Context context;

    public HDRProcessor(Context context) {
        this.context = context;
    }

    public void processHDR(List<Bitmap> bitmaps, TonemappingAlgorithm algorithm) throws HDRProcessorException {
        // With fewer than two frames this throws INVALID_DATA. On any exception the list is left
        // as it was, because it is only cleared at the end.
        if (bitmaps == null || bitmaps.size() < 2) {
            throw new HDRProcessorException(HDRProcessorException.INVALID_DATA);
        }
        // The first frame's size is the reference. A null first entry throws NullPointerException
        // here, before the size check can report it.
        int width = bitmaps.get(0).getWidth();
        int height = bitmaps.get(0).getHeight();
        for (Bitmap bitmap : bitmaps) {
            if (bitmap == null || bitmap.getWidth() != width || bitmap.getHeight() != height) {
                throw new HDRProcessorException(HDRProcessorException.UNEQUAL_SIZES);
            }
        }
        int n = bitmaps.size();
        // One int per pixel is held for every frame, so 4000 by 3000 frames take 12,000,000 ints
        // each.
        int size = width * height;
        int[][] pixels = new int[n][size];
        double[] means = new double[n];
        for (int i = 0; i < n; i++) {
            // Reads packed ARGB ints for the whole bitmap, using the width as the row stride.
            bitmaps.get(i).getPixels(pixels[i], 0, width, 0, 0, width, height);
            double sum = 0;
            for (int p = 0; p < size; p++) {
                sum += luminance(pixels[i][p]);
            }
            // The 1e-3 floor keeps the later division by means[i] finite even for an all-black
            // frame.
            means[i] = Math.max(sum / size, 1e-3);
        }
        // Frames in order of exposure; the middle one sets the brightness scale.
        List<Integer> order = new ArrayList<>();
        // This is an insertion sort by mean. A frame goes after every frame whose mean is not
        // greater, so equal means keep their input order. For example, means 0.6, 0.2, 0.4 give
        // the order 1, 2, 0.
        for (int i = 0; i < n; i++) {
            int k = 0;
            while (k < order.size() && means[order.get(k)] <= means[i]) {
                k++;
            }
            order.add(k, i);
        }
        // For an even count n / 2 picks the upper middle: with 4 frames it is order index 2, the
        // third darkest.
        double reference = means[order.get(n / 2)];
        double[] radiance = new double[size];
        // Starting at 1 keeps white at 1 or more, even when every radiance is lower.
        double white = 1;
        for (int p = 0; p < size; p++) {
            double sum = 0;
            double weights = 0;
            for (int i = 0; i < n; i++) {
                double l = luminance(pixels[i][p]);
                // The weight is 1.001 at mid-grey 0.5 and 0.001 at pure black or white. Clipped
                // pixels barely count, but the total weight is never zero.
                double w = 1 - Math.abs(2 * l - 1) + 1e-3;
                // Each frame's value is rescaled to the reference exposure, so a frame whose mean
                // is twice the reference counts at half its luminance.
                sum += w * l * reference / means[i];
                weights += w;
            }
            radiance[p] = sum / weights;
            white = Math.max(white, radiance[p]);
        }
        int[] out = new int[size];
        double[] levels = new double[n];
        for (int p = 0; p < size; p++) {
            // Worked example of the mapping below: r = 2 with white = 4 gives 2 × 1.125 / 3 =
            // 0.75.
            double r = radiance[p];
            // Reinhard's operator with the brightest value as white: 1 maps to 1, and with no
            // value above 1 the scene is left as it is.
            double target = r * (1 + r / (white * white)) / (1 + r);
            double min = 1;
            double max = 0;
            for (int k = 0; k < n; k++) {
                levels[k] = luminance(pixels[order.get(k)][p]);
                min = Math.min(min, levels[k]);
                max = Math.max(max, levels[k]);
            }
            // The target is clamped to the range the frames reach at this pixel. Walking the
            // levels in order must then cross it, so some adjacent pair always brackets it.
            target = Math.max(min, Math.min(max, target));
            // The darkest frame's pixel is the default until the bracket search below replaces it.
            out[p] = pixels[order.get(0)][p];
            for (int k = 0; k + 1 < n; k++) {
                double a = levels[k];
                double b = levels[k + 1];
                if (target >= Math.min(a, b) && target <= Math.max(a, b)) {
                    // f is the fraction of the way from a to b, so a = 0.2, b = 0.6 and target 0.3
                    // give f = 0.25. Equal levels give 0 and take frame k's pixel.
                    float f = a == b ? 0 : (float) ((target - a) / (b - a));
                    out[p] = blend(pixels[order.get(k)][p], pixels[order.get(k + 1)][p], f);
                    // The first bracketing pair in exposure order wins, even if a later pair would
                    // also bracket the target.
                    break;
                }
            }
        }
        Bitmap result = null;
        for (Bitmap bitmap : bitmaps) {
            // The loop keeps overwriting result, so the last mutable bitmap in the list is the one
            // reused and overwritten.
            if (bitmap.isMutable()) {
                result = bitmap;
            }
        }
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        result.setPixels(out, 0, width, 0, 0, width, height);
        // The other frames are only dropped from the list here; nothing recycles them.
        bitmaps.clear();
        bitmaps.add(result);
    }

    private static double luminance(int color) {
        // Uses the Rec. 601 weights on the red, green and blue bytes, scaled to 0..1, and ignores
        // alpha. Pure red 0xFFFF0000 gives 0.299.
        return (0.299 * ((color >> 16) & 0xFF) + 0.587 * ((color >> 8) & 0xFF) + 0.114 * (color & 0xFF)) / 255;
    }

    private static int blend(int from, int to, float f) {
        // The output alpha is always opaque, whatever the inputs' alpha.
        int color = 0xFF000000;
        // Shifts 0, 8 and 16 cover blue, green and red. Each channel is interpolated and rounded,
        // so f = 0.5 between 100 and 201 gives 151, from 150.5 rounded up.
        for (int shift = 0; shift <= 16; shift += 8) {
            int a = (from >> shift) & 0xFF;
            int b = (to >> shift) & 0xFF;
            color |= Math.round(a + f * (b - a)) << shift;
        }
        return color;
    }
}
