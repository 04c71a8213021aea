/*
 * Holds one shared, publicly writable application Context in a static instance.
 */
package com.camera.prettyeditor.pro.main.openglfilter.audiofocus;

import android.content.Context;

public final class AppContextHolder {

    public static AppContextHolder instance;
    public Context context;
}
