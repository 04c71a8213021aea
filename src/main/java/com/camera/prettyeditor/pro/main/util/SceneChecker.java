/*
 * Passes the key straight to ClickGuard.isFastClick and returns its answer unchanged.
 */
package com.camera.prettyeditor.pro.main.util;

/**
 * The tap guard under the name the idle tip uses; see ClickGuard.
 */
public final class SceneChecker {

    private SceneChecker() {
    }

    public static boolean isBlocked(Object key) {
        return ClickGuard.isFastClick(key);
    }
}
