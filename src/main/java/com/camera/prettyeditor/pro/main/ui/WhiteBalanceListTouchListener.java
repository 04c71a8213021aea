/*
 * Runs a new WhiteBalanceAction through runPanelAction for every touch event on the list. Down,
 * each move and up all trigger it.
 */
package com.camera.prettyeditor.pro.main.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Refreshes the white balance panel on any touch of the list.
 */
final class WhiteBalanceListTouchListener
    implements android.view.View.OnTouchListener
{

    WhiteBalanceListTouchListener(CameraMainActivity camera)
    {
        activity = camera;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent)
    {
        activity.runPanelAction(activity.new WhiteBalanceAction());
        // Returning false leaves the touch unconsumed, so scrolling and item taps keep working.
        return false;
    }

    final CameraMainActivity activity;
}
