/*
 * Builds the paths of three folders under an "OS14Camera" directory: LocalEffect, OnlineEffect and
 * Sticker. It does this in two ways. The static fields are fixed once, at class initialization,
 * under the app's private files directory. The getter methods work the path out again on each
 * call, preferring the app's external files directory while external storage reports mounted.
 * Every value depends on KakaApp.getInstance() returning the application object. Its getFilesDir
 * and getExternalFilesDir supply the base folders.
 */
package com.camera.prettyeditor.pro.main.openglfilter.effect;

import android.os.Environment;

import com.camera.prettyeditor.pro.main.ui.KakaApp;

import java.io.File;

/**
 * EffectDirectories - resolves the three on-device data directories.
 */
public final class EffectDirectories {

    /**
     * These three constants are evaluated when the class is first loaded and always point at
     * internal storage; the getters below do not read them, so a getter's result can differ from
     * the matching field.
     */
    public static final String localEffectPath =
            KakaApp.getInstance().getFilesDir() + File.separator + "OS14Camera" + File.separator + "LocalEffect";

    public static final String onlineEffectPath =
            KakaApp.getInstance().getFilesDir() + File.separator + "OS14Camera" + File.separator + "OnlineEffect";

    public static final String stickerPath =
            KakaApp.getInstance().getFilesDir() + File.separator + "OS14Camera" + File.separator + "Sticker";

    /**
     * Prefer external storage when the external volume is mounted,
     * otherwise fall back to the app's private files directory.
     */
    public static String getLocalEffectDir() {
        // Every failure path returns the same internal-storage path as the unmounted case, so
        // callers always receive a path string rather than an exception.
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                try {
                    // With the volume mounted this yields "<external files
                    // dir>/OS14Camera/LocalEffect", since File.separator is "/" on Android.
                    return KakaApp.getInstance().getExternalFilesDir(null) + File.separator + "OS14Camera" + File.separator + "LocalEffect";
                } catch (Exception e) {
                    return KakaApp.getInstance().getFilesDir() + File.separator + "OS14Camera" + File.separator + "LocalEffect";
                }
            } else {
                return KakaApp.getInstance().getFilesDir() + File.separator + "OS14Camera" + File.separator + "LocalEffect";
            }
        } catch (Exception e) {
            return KakaApp.getInstance().getFilesDir() + File.separator + "OS14Camera" + File.separator + "LocalEffect";
        } catch (ExceptionInInitializerError e) {
            return KakaApp.getInstance().getFilesDir() + File.separator + "OS14Camera" + File.separator + "LocalEffect";
        }
    }

    /**
     * Same mounted-check and fallback chain as getLocalEffectDir, ending in the "OnlineEffect"
     * folder.
     */
    public static String getOnlineEffectDir() {
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                try {
                    return KakaApp.getInstance().getExternalFilesDir(null) + File.separator + "OS14Camera" + File.separator + "OnlineEffect";
                } catch (Exception e) {
                    return KakaApp.getInstance().getFilesDir() + File.separator + "OS14Camera" + File.separator + "OnlineEffect";
                }
            } else {
                return KakaApp.getInstance().getFilesDir() + File.separator + "OS14Camera" + File.separator + "OnlineEffect";
            }
        } catch (Exception e) {
            return KakaApp.getInstance().getFilesDir() + File.separator + "OS14Camera" + File.separator + "OnlineEffect";
        } catch (ExceptionInInitializerError e) {
            return KakaApp.getInstance().getFilesDir() + File.separator + "OS14Camera" + File.separator + "OnlineEffect";
        }
    }

    /**
     * Same mounted-check and fallback chain as getLocalEffectDir, ending in the "Sticker" folder.
     */
    public static String getStickerDir() {
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                try {
                    return KakaApp.getInstance().getExternalFilesDir(null) + File.separator + "OS14Camera" + File.separator + "Sticker";
                } catch (Exception e) {
                    return KakaApp.getInstance().getFilesDir() + File.separator + "OS14Camera" + File.separator + "Sticker";
                }
            } else {
                return KakaApp.getInstance().getFilesDir() + File.separator + "OS14Camera" + File.separator + "Sticker";
            }
        } catch (Exception e) {
            return KakaApp.getInstance().getFilesDir() + File.separator + "OS14Camera" + File.separator + "Sticker";
        } catch (ExceptionInInitializerError e) {
            return KakaApp.getInstance().getFilesDir() + File.separator + "OS14Camera" + File.separator + "Sticker";
        }
    }
}
