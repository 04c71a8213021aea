package com.base.common.utils;

import android.app.Activity;

/**
 * Stand-in for the maker's loading-ad screen (not served by any registry). Ads are not rebuilt:
 * nothing is shown, so there is nothing to dismiss.
 */
public class LoadingAdHelper {
    public static void show(Activity activity) {
    }

    public static void dismiss() {
    }
}
