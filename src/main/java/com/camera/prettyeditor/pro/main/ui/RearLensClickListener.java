/*
 * Steps the rear lens zoom through three states on each click and records the state in the
 * activity flags rearCameraSelected, rearCameraAlt and frontCameraAlt. Each branch clears two
 * flags, sets the next one, swaps the lens icon and, when a camera manager exists, applies the
 * matching zoom level.
 */
package com.camera.prettyeditor.pro.main.ui;

import android.view.View;

import com.camera.prettyeditor.pro.R;
import com.camera.prettyeditor.pro.main.camera.CameraController;

    final class RearLensClickListener implements View.OnClickListener {
        final CameraMainActivity activity;

        RearLensClickListener(final CameraMainActivity activity) {
            this.activity = activity;
        }

        /**
         * Cycles the rear lens 1x, then 2x, then 3x, then back to 1x, using three flags where
         * exactly one is expected to be true.
         */
        @Override
        public final void onClick(final View view) {
            // Like the ratio toggle, the lens cycle does nothing while isFirstLaunch is false.
            if (!CameraMainActivity.isFirstLaunch) {
                return;
            }
            // Only one branch runs per click. If none of the three flags is true, the click
            // changes nothing and the cycle cannot start from here.
            if (activity.rearCameraSelected) {
                activity.rearCameraSelected = false;
                activity.rearCameraAlt = true;
                activity.frontCameraAlt = false;
                activity.rearCameraIcon.setImageResource(R.drawable.ic_rear_camera_faous_2x);
                // The flags and icon are updated before the manager check, so a click with no
                // manager still moves to the next state.
                final CameraController cameraManager = activity.cameraController.cameraManager;
                if (cameraManager != null) {
                    // Zoom levels 15, 30 and 0 pair with the 2x, 3x and 1x icons. The level is
                    // skipped when there is no camera manager.
                    cameraManager.setZoom(15);
                }
            }
            else if (activity.rearCameraAlt) {
                activity.rearCameraSelected = false;
                activity.rearCameraAlt = false;
                activity.frontCameraAlt = true;
                activity.rearCameraIcon.setImageResource(R.drawable.ic_rear_camera_faous_3x);
                final CameraController cameraManager2 = activity.cameraController.cameraManager;
                if (cameraManager2 != null) {
                    cameraManager2.setZoom(30);
                }
            }
            else if (activity.frontCameraAlt) {
                activity.rearCameraSelected = true;
                activity.rearCameraAlt = false;
                activity.frontCameraAlt = false;
                activity.rearCameraIcon.setImageResource(R.drawable.ic_rear_camera_faous_1x);
                final CameraController cameraManager3 = activity.cameraController.cameraManager;
                if (cameraManager3 != null) {
                    cameraManager3.setZoom(0);
                }
            }
        }
    }
