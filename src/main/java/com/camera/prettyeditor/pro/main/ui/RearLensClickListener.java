package com.camera.prettyeditor.pro.main.ui;

import android.view.View;

import com.camera.prettyeditor.pro.R;
import com.camera.prettyeditor.pro.main.camera.CameraController;

    final class RearLensClickListener implements View.OnClickListener {
        final CameraMainActivity this$0;

        RearLensClickListener(final CameraMainActivity this$0) {
            this.this$0 = this$0;
        }

        /**
         * Cycles the rear lens 1x, then 2x, then 3x, then back to 1x, using three flags where
         * exactly one is expected to be true.
         */
        @Override
        public final void onClick(final View view) {
            if (!CameraMainActivity.isFirstLaunch) {
                return;
            }
            if (this.this$0.rearCameraSelected) {
                this.this$0.rearCameraSelected = false;
                this.this$0.rearCameraAlt = true;
                this.this$0.frontCameraAlt = false;
                this.this$0.rearCameraIcon.setImageResource(R.drawable.ic_rear_camera_faous_2x);
                final CameraController cameraManager = this.this$0.cameraController.cameraManager;
                if (cameraManager != null) {
                    // Zoom levels 15, 30 and 0 pair with the 2x, 3x and 1x icons. The level is
                    // skipped when there is no camera manager.
                    cameraManager.setZoom(15);
                }
            }
            else if (this.this$0.rearCameraAlt) {
                this.this$0.rearCameraSelected = false;
                this.this$0.rearCameraAlt = false;
                this.this$0.frontCameraAlt = true;
                this.this$0.rearCameraIcon.setImageResource(R.drawable.ic_rear_camera_faous_3x);
                final CameraController cameraManager2 = this.this$0.cameraController.cameraManager;
                if (cameraManager2 != null) {
                    cameraManager2.setZoom(30);
                }
            }
            else if (this.this$0.frontCameraAlt) {
                this.this$0.rearCameraSelected = true;
                this.this$0.rearCameraAlt = false;
                this.this$0.frontCameraAlt = false;
                this.this$0.rearCameraIcon.setImageResource(R.drawable.ic_rear_camera_faous_1x);
                final CameraController cameraManager3 = this.this$0.cameraController.cameraManager;
                if (cameraManager3 != null) {
                    cameraManager3.setZoom(0);
                }
            }
        }
    }
