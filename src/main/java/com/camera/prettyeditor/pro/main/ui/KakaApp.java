/*
 * Keeps the one application object from onCreate in two static fields and returns it through four
 * accessors, all of which return the same instance and are null until onCreate has run. The rest
 * is public static state that the camera screen's listeners read and write directly, with no
 * locking.
 */
package com.camera.prettyeditor.pro.main.ui;

import android.app.ActivityManager;
import android.app.Application;

import com.camera.prettyeditor.pro.R;

/**
 * The application. Its static accessors hand out the one application instance as the app's
 * context.
 */
public class KakaApp extends Application {

    /**
     * Written only in onCreate; read by the accessors and by getTotalMemory.
     */
    private static KakaApp instance;
    /**
     * When set, square photos are not cut from the preview.
     */
    public static boolean skipSquareCrop;
    /**
     * Set true in onCreate and never cleared in this class.
     */
    public static boolean initialized;
    /**
     * The mode the camera screen is in: 0 short video, 1 video; both clear in the photo modes.
     */
    public static boolean shortVideoMode;
    public static boolean videoMode;
    /**
     * Whether the camera has a 1:1 picture size for the square mode.
     */
    public static boolean squareRatio;
    /**
     * The front camera's screen light is on.
     */
    public static boolean frontFlashOn;
    public static int frontFlashViewId = R.id.ib_led;
    public static boolean recordingPending;
    /**
     * True while the held shutter shoots a burst.
     */
    public static boolean isContinuousShooting;
    /**
     * The application, and the scene the camera screen is in, as its taps' guards know them.
     */
    public static KakaApp appContext;
    public static String currentSceneName;
    /**
     * Whether a scene effect that only fits the full-screen preview is on.
     */
    public static boolean scenesEffectApplied;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // After this, appContext and instance hold the same object.
        appContext = this;
        initialized = true;
    }

    public static KakaApp getInstance() {
        return instance;
    }

    public static KakaApp getContext() {
        return getInstance();
    }

    public static KakaApp getApp() {
        return getInstance();
    }

    public static KakaApp getAppContext() {
        return getInstance();
    }

    /**
     * The device's memory in megabytes, which chooses the default video size.
     */
    public static long getTotalMemory() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) instance.getSystemService(ACTIVITY_SERVICE)).getMemoryInfo(info);
        // Example: a totalMem of 4,294,967,296 bytes divided by 1,048,576 gives 4096. Integer
        // division drops any part below one megabyte, and instance must be set, so this needs
        // onCreate to have run.
        return info.totalMem / (1024 * 1024);
    }
}
