/*
 * Forwards the key straight to ClickGuard.isFastClick, so its answer is exactly ClickGuard's for
 * that key.
 */
package com.camera.prettyeditor.pro.main.util;

/**
 * The tap guard under the name the beauty button uses; see ClickGuard.
 */
public final class ModeChecker {

    public static boolean isBlocked(Object key) {
        return ClickGuard.isFastClick(key);
    }
}
