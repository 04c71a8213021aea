/*
 * Makes the beauty button a press-and-hold compare: the activity's compare state lasts from the
 * finger going down until it lifts or the gesture is cancelled, and the icon follows it.
 */
package com.camera.prettyeditor.pro.main.ui;

import android.view.MotionEvent;
import android.view.View;

import com.camera.prettyeditor.pro.R;

    final class CompareTouchListener implements View.OnTouchListener {
        final CameraMainActivity activity;

        CompareTouchListener(CameraMainActivity activity) {
            this.activity = activity;
        }

        @Override
        public final boolean onTouch(View view, MotionEvent event) {
            // A press calls startCompare and shows ic_compare_pressed, and a release or a
            // cancelled gesture calls endCompare and restores ic_compare. Other actions change
            // nothing.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    // startCompare and endCompare are static and take the activity, so this
                    // listener holds no compare state itself.
                    CameraMainActivity.startCompare(activity);
                    activity.beautyButton.setImageResource(R.drawable.ic_compare_pressed);
                    break;
                }
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP: {
                    CameraMainActivity.endCompare(activity);
                    activity.beautyButton.setImageResource(R.drawable.ic_compare);
                    break;
                }
            }
            // Returning true claims the whole gesture, so the matching ACTION_UP or ACTION_CANCEL
            // is delivered here.
            return true;
        }
    }
