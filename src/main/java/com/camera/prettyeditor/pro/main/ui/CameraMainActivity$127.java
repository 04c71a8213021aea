package com.camera.prettyeditor.pro.main.ui;

    final class CameraMainActivity$127 implements CoolFloatingCameraButton.OnFloatingClickListener {
        final CameraMainActivity activity;

        CameraMainActivity$127(CameraMainActivity activity) {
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
