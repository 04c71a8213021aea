package com.camera.prettyeditor.pro.main.util;

import com.blankj.utilcode.util.ScreenUtils;

/**
 * The screen's size in pixels.
 */
public final class ScreenUtil {

    private ScreenUtil() {
    }

    public static int getScreenWidth() {
        return ScreenUtils.getScreenWidth();
    }

    public static int getScreenHeight() {
        return ScreenUtils.getScreenHeight();
    }
}
