package com.camera.prettyeditor.pro.main.util;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The app's one guard against repeated taps: a second call with the same key within INTERVAL_MS
 * of the last accepted one is refused. ClickLimiter, DoubleClickChecker, FastClickUtil,
 * FileNameUtil, ModeChecker and SceneChecker hand their calls to it.
 */
public final class ClickGuard {

    static final long INTERVAL_MS = 500L;
    private static final Map<Object, Long> lastAccepted = new HashMap<>();

    private ClickGuard() {
    }

    public static synchronized boolean isFastClick(Object key) {
        long now = SystemClock.uptimeMillis();
        Long last = lastAccepted.get(key);
        if (last != null && now - last > 0 && now - last < INTERVAL_MS) {
            return true;
        }
        lastAccepted.put(key, now);
        return false;
    }

    public static boolean isBlocked(Object key) {
        return isFastClick(key);
    }

    /**
     * A zoom ratio as shown beside "x": one decimal.
     */
    public static String formatZoom(float value) {
        return String.format(Locale.US, "%.1f", value);
    }

    public static String formatDecimal(float value) {
        return formatZoom(value);
    }
}
