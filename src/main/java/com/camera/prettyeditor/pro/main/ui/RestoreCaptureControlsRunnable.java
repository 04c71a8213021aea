/*
 * Sets the photo, thumbnail, switch-camera and bottom-bar controls and the indicator layout to
 * VISIBLE. It only shows views and never hides any, so running it twice has the same result as
 * running it once.
 */
package com.camera.prettyeditor.pro.main.ui;

import android.view.View;

import com.camera.prettyeditor.pro.R;

    final class RestoreCaptureControlsRunnable implements Runnable {
        final CameraMainActivity activity;

        RestoreCaptureControlsRunnable(CameraMainActivity activity) {
            this.activity = activity;
        }

        /**
         * Restores the capture controls. Each field is null-checked, but indicator_layout is
         * looked up directly and must exist in the current layout, or this throws.
         */
        @Override
        public final void run() {
            if (activity.takePhotoButton != null) {
                activity.takePhotoButton.setVisibility(View.VISIBLE);
            }
            if (activity.thumbnailView != null) {
                activity.thumbnailView.setVisibility(View.VISIBLE);
            }

            if (activity.switchCameraButton != null) {
                activity.switchCameraButton.setVisibility(View.VISIBLE);
            }

            if (activity.bottomBar != null) {
                activity.bottomBar.setVisibility(View.VISIBLE);
            }

            // indicator_layout is found by id on every run rather than held in a field, so it
            // always reflects the layout the activity currently has.
            activity.findViewById(R.id.indicator_layout).setVisibility(View.VISIBLE);
        }
    }
