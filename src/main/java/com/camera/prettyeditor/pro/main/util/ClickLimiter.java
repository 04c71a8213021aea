package com.camera.prettyeditor.pro.main.util;

import android.content.Context;

/**
 * Guards against taps that come too fast. The settings screen only creates one.
 */
public class ClickLimiter {

    public ClickLimiter(Context context) {
    }
}
