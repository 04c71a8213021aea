/*
 * Multiplies dp by the display density and returns an unrounded float; e.g. 16 dp on a density-2.0
 * screen gives 32 px. dp2px is only an alias.
 */
package com.image.singleselector.util;

import android.content.Context;

/**
 * Converts density-independent pixels to pixels for the screen of the given context.
 */
public class DensityUtil {
    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static float dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }
}
