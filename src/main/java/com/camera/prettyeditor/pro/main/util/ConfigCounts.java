/*
 * Reads and bumps integer counters in the default shared preferences. update adds one to the home
 * page start count. The load methods copy each kind's stored count into the static counts map,
 * keyed by kind.
 */
package com.camera.prettyeditor.pro.main.util;

import android.content.Context;
import android.preference.PreferenceManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Usage counts kept in the default preferences.
 */
public class ConfigCounts {

    /** Counts one more start of the home page. */
    public static void update(Context context) {
        int count = PreferenceManager.getDefaultSharedPreferences(context).getInt("homepage_start_count", 0);
        // A missing count reads as 0, so the first start stores 1; apply saves asynchronously.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("homepage_start_count", count + 1).apply();
    }

    /** The camera screen's usage counts by kind, read from the preferences at its start. */
    public static final Map<String, Integer> counts = new HashMap<>();

    private static void load(Context context, String kind) {
        // Reads the preference named kind plus "_count", such as "filter_count", as 0 when absent;
        // loading again overwrites the map entry.
        counts.put(kind, PreferenceManager.getDefaultSharedPreferences(context).getInt(kind + "_count", 0));
    }

    public static void loadBasicCounts(Context context) {
        load(context, "basic");
    }

    public static void loadUsageCounts(Context context) {
        load(context, "usage");
    }

    public static void loadDownloadCounts(Context context) {
        load(context, "download");
    }

    public static void loadFilterCounts(Context context) {
        load(context, "filter");
    }

    public static void loadEffectCounts(Context context) {
        load(context, "effect");
    }

    public static void loadStickerCounts(Context context) {
        load(context, "sticker");
    }

    public static void loadFavoriteCounts(Context context) {
        load(context, "favorite");
    }
}
