/*
 * Runs the activity's scene panel action from touches on the scene list while still letting the
 * list handle those touches normally.
 */
package com.camera.prettyeditor.pro.main.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Refreshes the scene panel on any touch of the scene list.
 */
final class SceneListTouchListener
    implements android.view.View.OnTouchListener
{

    SceneListTouchListener(CameraMainActivity camera)
    {
        activity = camera;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent)
    {
        // onTouch fires for every event of a gesture, so a single drag creates and runs a fresh
        // SceneAction many times.
        activity.runPanelAction(activity.new SceneAction());
        // Returning false leaves the touch unconsumed, so the list still scrolls and taps still
        // reach item selection.
        return false;
    }

    final CameraMainActivity activity;
}
