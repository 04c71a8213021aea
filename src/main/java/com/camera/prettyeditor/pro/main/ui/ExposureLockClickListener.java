/*
 * Locks exposure on the first tap and, once the button is selected, hands every later tap to
 * releaseCamera; this listener never clears the selected state itself.
 */
package com.camera.prettyeditor.pro.main.ui;

import android.view.View;

import com.camera.prettyeditor.pro.R;

    final class ExposureLockClickListener implements View.OnClickListener {
        /**
         * Activity owning the lock button, exposure views, renderer and controller used here.
         */
        final CameraMainActivity activity;

        ExposureLockClickListener(CameraMainActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onClick(View view) {
            // The button's selected state is the lock flag. Unselected means lock and select;
            // selected means releaseCamera is called instead.
            if (!activity.exposureLockButton.isSelected()) {
                activity.exposureLockButton.setImageResource(R.drawable.exposure_locked);
                // Marked selected before the controller call, so the next tap goes to
                // releaseCamera even if the lock call throws.
                activity.exposureLockButton.setSelected(true);
                // Both branches hide the same three exposure views. Only the back camera also
                // cancels the zoom timer when a panel is visible.
                if (!activity.glRender.isFrontCamera) {
                    if (activity.isPanelVisible()) {
                        activity.cancelZoomTimer();
                    }

                    activity.exposureSeekBar.setVisibility(View.INVISIBLE);
                    activity.brightnessIcon.setVisibility(View.INVISIBLE);
                    activity.exposureIconBottom.setVisibility(View.INVISIBLE);
                } else {
                    activity.exposureSeekBar.setVisibility(View.INVISIBLE);
                    activity.brightnessIcon.setVisibility(View.INVISIBLE);
                    activity.exposureIconBottom.setVisibility(View.INVISIBLE);
                }

                // Toggles the lock first, then passes the exposure_lock string to onPhotoSaved.
                activity.cameraController.toggleExposureLock();
                // The text comes from resources, so it follows the device language.
                activity.onPhotoSaved(activity.getResources().getString(R.string.exposure_lock));
            } else {
                activity.releaseCamera();
            }
        }
    }
