/*
 * Offers three names for ClickGuard.isFastClick, all sharing its table; the constructor keeps
 * nothing.
 */
package com.camera.prettyeditor.pro.main.util;

import android.content.Context;

/**
 * The tap guard under the name some callers use; see ClickGuard. The settings screen creates one.
 */
public final class ClickLimiter {

    public ClickLimiter(Context context) {
    }

    public static boolean shouldSkip(Object key) {
        return ClickGuard.isFastClick(key);
    }

    public static boolean isLimited(Object key) {
        return ClickGuard.isFastClick(key);
    }

    public static boolean isFastClick(Object key) {
        return ClickGuard.isFastClick(key);
    }
}
