package com.base.common.utils;

import android.app.Activity;

import com.base.common.util.StoreRater;

/**
 * Stand-in for the maker's common library (not served by any registry): rating this app sends
 * the user to its store page.
 */
public class PackageActions {
    public static void rate(Activity activity) {
        StoreRater.openStorePage(activity, activity.getPackageName());
    }
}
