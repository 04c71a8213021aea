/*
 * Sends a click on the floating shutter button to the activity's startCapture, passing no
 * arguments and doing nothing else.
 */
package com.camera.prettyeditor.pro.main.ui;

    final class FloatingShutterClickListener implements CoolFloatingCameraButton.OnFloatingClickListener {
        final CameraMainActivity activity;

        FloatingShutterClickListener(CameraMainActivity activity) {
            this.activity = activity;
        }

        /**
         * Goes straight to startCapture, with no fast-click guard here.
         */
        @Override
        public final void onClick() {
            activity.startCapture();
        }
    }
