/*
 * Every event of a gesture on the color list, including each move, runs a new ColorAction through
 * runPanelAction, so one swipe runs it many times.
 */
package com.camera.prettyeditor.pro.main.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Refreshes the color panel on any touch of the color list.
 */
final class ColorListTouchListener
    implements android.view.View.OnTouchListener
{

    ColorListTouchListener(CameraMainActivity camera)
    {
        activity = camera;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent)
    {
        activity.runPanelAction(activity.new ColorAction());
        // Returning false leaves the touch unconsumed for scrolling and item taps.
        return false;
    }

    final CameraMainActivity activity;
}
