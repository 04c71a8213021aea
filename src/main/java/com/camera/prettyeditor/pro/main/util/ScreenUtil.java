package com.camera.prettyeditor.pro.main.util;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.blankj.utilcode.util.ScreenUtils;

/**
 * The screen's size in pixels, and the density that fits layouts to it.
 */
public final class ScreenUtil {

    /** Width in dp that the screens are laid out for. */
    private static final float DESIGN_WIDTH_DP = 360f;

    private ScreenUtil() {
    }

    public static int getScreenWidth() {
        return ScreenUtils.getScreenWidth();
    }

    public static int getScreenHeight() {
        return ScreenUtils.getScreenHeight();
    }

    /**
     * Scales the activity's density so that the screen is DESIGN_WIDTH_DP wide, keeping the
     * user's font scale: layouts then fill screens of every width alike.
     */
    public static void adaptScreen(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        float density = Math.min(metrics.widthPixels, metrics.heightPixels) / DESIGN_WIDTH_DP;
        metrics.scaledDensity = density * (metrics.scaledDensity / metrics.density);
        metrics.density = density;
        metrics.densityDpi = Math.round(density * DisplayMetrics.DENSITY_DEFAULT);
    }
}
