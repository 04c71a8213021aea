/*
 * Stops recording for the ShutterRecordListener's activity when it is posted and run.
 */
package com.camera.prettyeditor.pro.main.ui;

    final class DeferredStopRecordingRunnable implements Runnable {
        final ShutterRecordListener outer;

        DeferredStopRecordingRunnable(final ShutterRecordListener outer) {
            this.outer = outer;
        }

        /**
         * Deferred stop used when a recording ends too early. It performs the same teardown as an
         * immediate stop.
         */
        @Override
        public final void run() {
            CameraMainActivity.clearPaused();
            this.outer.activity.cancelHideTimers();
            this.outer.activity.resetProgressBar();
            // Without a controller the paused flag, timers and progress bar are still reset, but
            // nothing is stopped and enableMoreButton is not called.
            if (this.outer.activity.cameraController != null) {
                this.outer.activity.cameraController.stopRecording();
                this.outer.activity.enableMoreButton();
            }
        }
    }
