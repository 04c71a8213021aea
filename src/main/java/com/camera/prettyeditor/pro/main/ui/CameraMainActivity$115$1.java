package com.camera.prettyeditor.pro.main.ui;

    final class CameraMainActivity$115$1 implements Runnable {
        final CameraMainActivity$115 this$1;

        CameraMainActivity$115$1(final CameraMainActivity$115 this$1) {
            this.this$1 = this$1;
        }

        /**
         * The orientation helper may be null by the time this delayed task runs, so it is checked
         * first.
         */
        @Override
        public final void run() {
            if (this.this$1.activity.orientationHelper != null) {
                this.this$1.activity.orientationHelper.refresh();
            }
        }
    }
