/*
 * Checks a view id against the shared ClickGuard table, refusing repeats within its interval.
 */
package com.camera.prettyeditor.pro.main.util;

/**
 * The tap guard keyed by a view id; see ClickGuard.
 */
public final class DoubleClickChecker {

    private DoubleClickChecker() {
    }

    public static boolean isDoubleClick(int viewId) {
        return ClickGuard.isFastClick(viewId);
    }
}
