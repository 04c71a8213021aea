/*
 * Builds photo and video file names from the current time to the millisecond: IMG_ or VID_ plus a
 * stamp of year, month, day, hour, minute, second and milliseconds. It also tells whether an
 * activity is finishing or destroyed.
 */
package com.camera.prettyeditor.pro.main.util;

import android.app.Activity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Names of the photo and video files the camera saves, made from the time they are taken.
 */
public final class FileNameUtil {

    private FileNameUtil() {
    }

    public interface VideoSavedListener {

        void onVideoSaved(String path);
    }

    public static String newPhotoName() {
        return "IMG_" + timestamp() + ".jpg";
    }

    public static String newVideoName() {
        return "VID_" + timestamp() + ".mp4";
    }

    public static String newVideoFileName() {
        return newVideoName();
    }

    /**
     * True when the screen in front is closing or gone: the renderer and the recorder then start
     * nothing. No known activity counts as not destroyed.
     */
    public static boolean isDestroyed(Activity activity) {
        // A null activity gives false.
        return activity != null && (activity.isFinishing() || activity.isDestroyed());
    }

    public static boolean shouldSkip(Activity activity) {
        return isDestroyed(activity);
    }

    private static String timestamp() {
        // A new formatter on each call, in Locale.US so the digits stay ASCII whatever the device
        // language.
        return new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
    }
}
