/*
 * Touch filter that decides from a view's current alpha whether that view swallows a touch.
 */
package com.camera.prettyeditor.pro.main.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Returning true also skips the view's own onTouchEvent, so its clicks and long presses never
 * fire.
 */
final class MaskTouchListener
        implements View.OnTouchListener
{
    final CameraMainActivity activity;

    MaskTouchListener(CameraMainActivity cameramainactivity)
    {
        activity = cameramainactivity;
    }

    // Consumes every touch while the mask shows, so it does not reach the views underneath; once
    // the mask has faded out, touches pass through to them.
    @Override
    public final boolean onTouch(View view, MotionEvent motionevent)
    {
        // Any alpha above zero counts as showing, even partway through a fade. Only exactly 0 lets
        // the touch through.
        return view.getAlpha() > 0.0F;
    }
}
