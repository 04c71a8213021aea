/*
 * Handles zoom gestures on the shutter button. Each change resets the camera facing, passes the
 * factor to the camera manager, reports the resulting zoom as an "x" label through onPhotoSaved,
 * and hides the thumbnail and switch-camera buttons. Release brings those buttons back. The
 * manager is reached through activity.cameraController, which must itself be non-null.
 */
package com.camera.prettyeditor.pro.main.ui;

import android.view.View;

import com.camera.prettyeditor.pro.main.camera.CameraController;
import com.camera.prettyeditor.pro.main.ui.module.TakePhotoButton;
import com.camera.prettyeditor.pro.main.util.ClickGuard;

    final class ShutterZoomListener implements TakePhotoButton.OnZoomListener {
        final CameraMainActivity activity;

        ShutterZoomListener(final CameraMainActivity activity) {
            this.activity = activity;
        }

        /**
         * With no camera manager, zoom and the label are skipped, but the thumbnail and switch
         * buttons are still hidden.
         */
        @Override
        public final void onZoomChanged(final float n) {
            this.activity.resetCameraFacing();
            // cameraController is dereferenced without a check; only its cameraManager may be
            // null.
            final CameraController cameraManager = this.activity.cameraController.cameraManager;
            final StringBuilder sb = new StringBuilder();
            if (cameraManager != null) {
                cameraManager.applyZoomFactor(n);
                final CameraMainActivity activity = this.activity;
                // The label is "x " followed by the formatted zoom scale that was read after the
                // zoom was applied.
                sb.append("x ");
                // getZoomScale is read after applyZoomFactor, so the label shows the scale the
                // controller reports rather than the requested n.
                sb.append(ClickGuard.formatDecimal(this.activity.cameraController.getZoomScale()));
                activity.onPhotoSaved(sb.toString());
            }
            this.activity.thumbnailView.setVisibility(View.INVISIBLE);
            this.activity.switchCameraButton.setVisibility(View.INVISIBLE);
        }

        /**
         * The buttons come back only when no animation is running, so an animating panel is not
         * covered.
         */
        @Override
        public final void onZoomReleased() {
            if (!this.activity.isAnimating) {
                this.activity.thumbnailView.setVisibility(View.VISIBLE);
                this.activity.switchCameraButton.setVisibility(View.VISIBLE);
            }
        }
    }
