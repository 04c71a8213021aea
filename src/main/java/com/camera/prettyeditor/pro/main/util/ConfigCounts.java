package com.camera.prettyeditor.pro.main.util;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Usage counts kept in the default preferences.
 */
public class ConfigCounts {

    /** Counts one more start of the home page. */
    public static void update(Context context) {
        int count = PreferenceManager.getDefaultSharedPreferences(context).getInt("homepage_start_count", 0);
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("homepage_start_count", count + 1).apply();
    }
}
