/*
 * Writes each feature-use event to the debug log as event=value under the ActiveTest tag.
 */
package com.camera.prettyeditor.pro.main.util;

import android.content.Context;
import android.util.Log;

/**
 * Notes the use of a camera feature (an event and its value) in the log.
 */
public final class ActiveTestLogger {

    private static final String TAG = "ActiveTest";

    private ActiveTestLogger() {
    }

    public static void logEvent(Context context, String event, String value) {
        Log.d(TAG, event + "=" + value);
    }
}
