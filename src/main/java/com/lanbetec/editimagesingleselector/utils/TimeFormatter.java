/*
 * Date-only formatter for the grid's scroll label.
 */
package com.lanbetec.editimagesingleselector.utils;

import android.content.Context;
import android.text.format.DateUtils;

/**
 * The date label shown while the grid scrolls, in the device's locale.
 */
public class TimeFormatter {
    public static String format(Context context, long millis) {
        // Takes milliseconds, while Image.time holds seconds, so a caller must multiply by 1000
        // first.
        return DateUtils.formatDateTime(context, millis, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR);
    }
}
