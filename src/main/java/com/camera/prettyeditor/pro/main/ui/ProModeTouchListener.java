/*
 * Swallows every touch event delivered to the view it is attached to and does nothing else, so
 * touches stop at that view and never fall through to what lies beneath.
 */
package com.camera.prettyeditor.pro.main.ui;

import android.view.MotionEvent;
import android.view.View;

    final class ProModeTouchListener implements View.OnTouchListener {
        final CameraMainActivity activity;

        ProModeTouchListener(CameraMainActivity activity) {
            this.activity = activity;
        }

        @Override
        public final boolean onTouch(View view, MotionEvent event) {
            // Consumes every touch so no view beneath this one receives it.
            return true;
        }
    }
