/*
 * Touch listener that restyles one given TextView while it is being touched. On press and move it
 * uses the pressed background and text color. On release it restores the normal background and
 * color.
 */
package com.camera.prettyeditor.pro.main.ui;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.camera.prettyeditor.pro.R;

final class TextTouchListener implements View.OnTouchListener {
    final CameraMainActivity activity;
    final TextView textView;
    TextTouchListener(CameraMainActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // The cases are MotionEvent action codes: 0 is down, 2 is move and 1 is up. Any other
        // action leaves the view unchanged.
        switch (motionEvent.getAction()) {
            case 0:
            case 2:
                TextView textView = this.textView;
                textView.setTextColor(-1);
                textView.setBackgroundResource(R.drawable.permission_btn_pressed_bg);
                break;
            case 1:
                TextView textView2 = this.textView;
                textView2.setTextColor(-4374626);
                textView2.setBackgroundResource(R.drawable.permission_btn_normal_bg);
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own click handling still
        // runs.
        return false;
    }
}
