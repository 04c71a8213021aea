package com.base.common.util;

import android.app.Activity;

/**
 * Stand-in for the maker's ad helper (not served by any registry). Ads are not rebuilt: the
 * loading ad is not shown.
 */
public class AdHelper {
    public static void showLoading(Activity activity) {
    }
}
