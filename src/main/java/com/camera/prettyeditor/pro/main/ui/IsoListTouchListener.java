/*
 * Reruns the activity's IsoAction through runPanelAction on every touch the ISO list receives.
 */
package com.camera.prettyeditor.pro.main.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Refreshes the ISO panel on any touch of the ISO list.
 */
final class IsoListTouchListener
    implements android.view.View.OnTouchListener
{

    IsoListTouchListener(CameraMainActivity camera)
    {
        activity = camera;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent)
    {
        // Every event, including each move, builds a new IsoAction.
        activity.runPanelAction(activity.new IsoAction());
        // Returning false leaves the touch unconsumed for scrolling and item taps.
        return false;
    }

    final CameraMainActivity activity;
}
