package com.camera.prettyeditor.pro.main.util;

/**
 * The tap guard under the name some callers use; see ClickGuard.
 */
public final class ClickLimiter {

    private ClickLimiter() {
    }

    public static boolean shouldSkip(Object key) {
        return ClickGuard.isFastClick(key);
    }
}
