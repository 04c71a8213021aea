/*
 * Forwards GLRootView's layout-shift callback to the activity, turning each reported offset into a
 * negative left margin on previewLayout so the preview frame follows the shift.
 */
package com.camera.prettyeditor.pro.main.ui;

import android.widget.RelativeLayout;

import com.camera.prettyeditor.pro.main.glessential.GLRootView;

    final class LayoutShiftListener implements GLRootView.OnLayoutShiftListener {
        final CameraMainActivity activity;

        LayoutShiftListener(final CameraMainActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onLayoutShift(final int leftMargin) {
            // Move the frame left by the given offset.
            final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.activity.previewLayout.getLayoutParams();
            // A shift of 40 sets leftMargin to -40, moving the frame 40 pixels to the left.
            layoutParams.leftMargin = -leftMargin;
            // Setting the params again makes the view lay itself out with the new margin; changing
            // leftMargin alone would not trigger that.
            this.activity.previewLayout.setLayoutParams(layoutParams);
        }
    }
