/*
 * A touch listener, built with the camera activity, that reports every touch on its view as
 * handled.
 */
package com.camera.prettyeditor.pro.main.ui;

import android.view.MotionEvent;
import android.view.View;

final class BlurTouchListener
        implements View.OnTouchListener
{
    final CameraMainActivity activity;

    BlurTouchListener(CameraMainActivity cameramainactivity)
    {
        activity = cameramainactivity;
    }

    // Consumes every touch so it does not reach the views underneath.
    @Override
    public final boolean onTouch(View view, MotionEvent motionevent)
    {
        return true;
    }
}
