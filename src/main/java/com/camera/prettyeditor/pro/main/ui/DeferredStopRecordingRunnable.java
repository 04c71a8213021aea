package com.camera.prettyeditor.pro.main.ui;

    final class DeferredStopRecordingRunnable implements Runnable {
        final ShutterRecordListener this$1;

        DeferredStopRecordingRunnable(final ShutterRecordListener this$1) {
            this.this$1 = this$1;
        }

        /**
         * Deferred stop used when a recording ends too early. It performs the same teardown as an
         * immediate stop.
         */
        @Override
        public final void run() {
            CameraMainActivity.clearPaused();
            this.this$1.activity.cancelHideTimers();
            this.this$1.activity.resetProgressBar();
            if (this.this$1.activity.cameraController != null) {
                this.this$1.activity.cameraController.stopRecording();
                this.this$1.activity.enableMoreButton();
            }
        }
    }
