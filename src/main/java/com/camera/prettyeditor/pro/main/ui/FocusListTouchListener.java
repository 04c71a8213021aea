/*
 * Whenever the focus list is touched, it has the activity run a FocusAction through
 * runPanelAction.
 */
package com.camera.prettyeditor.pro.main.ui;

import android.view.MotionEvent;
import android.view.View;

final class FocusListTouchListener
    implements android.view.View.OnTouchListener
{

    FocusListTouchListener(CameraMainActivity camera)
    {
        activity = camera;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent)
    {
        activity.runPanelAction(activity.new FocusAction());
        // Returning false leaves the touch unconsumed, so the list still scrolls and handles taps
        // as usual.
        return false;
    }

    final CameraMainActivity activity;
}
