/*
 * Holds the mode index and switch flags as public static fields that other classes read and write
 * directly, with no synchronization. Nothing here bounds currentIndex, which starts at the photo
 * mode.
 */
package com.camera.prettyeditor.pro.main.indicator;

/**
 * The shooting mode the indicator has selected, shared by the camera screen and the renderer:
 * 0 short video, 1 video, 2 photo, 3 square, 4 food, 5 pro.
 */
public final class IndicatorState {

    /**
     * Written directly by IndicatorView.moveTo after its range check; getCurrentIndex and
     * getRecordMode both just return it.
     */
    public static int currentIndex = 2;
    /**
     * The time of the last mode switch by a swipe, which spaces swipes apart.
     */
    public static long lastSwitchTime;
    /**
     * Set while a mode switch has stopped the preview and its follow-up has not yet run.
     */
    public static boolean busy;
    /**
     * Set while a switch started on the indicator itself runs (its listeners do the work);
     * clear for a switch by a swipe.
     */
    public static boolean autoHideEnabled;

    private IndicatorState() {
    }

    public static int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * The mode a recording is made in (0 short video, 1 video).
     */
    public static int getRecordMode() {
        // Returns currentIndex unchanged, so it names a recording mode only while the index is 0
        // or 1.
        return currentIndex;
    }
}
