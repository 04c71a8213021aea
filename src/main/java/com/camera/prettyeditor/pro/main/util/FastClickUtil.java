/*
 * Same check as DoubleClickChecker, sharing its table entries for equal view ids.
 */
package com.camera.prettyeditor.pro.main.util;

/**
 * The tap guard keyed by a view id; see ClickGuard.
 */
public final class FastClickUtil {

    private FastClickUtil() {
    }

    public static boolean isFastClick(int viewId) {
        return ClickGuard.isFastClick(viewId);
    }
}
