package com.camera.prettyeditor.pro.main.ui;

import android.view.MotionEvent;
import android.view.View;

final class CameraMainActivity$85
        implements View.OnTouchListener
{
    final CameraMainActivity activity;

    CameraMainActivity$85(CameraMainActivity cameramainactivity)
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
