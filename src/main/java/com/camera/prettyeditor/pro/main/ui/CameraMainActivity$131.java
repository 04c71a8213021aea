package com.camera.prettyeditor.pro.main.ui;

import android.app.Dialog;
import android.view.View;

    final class CameraMainActivity$131 implements View.OnClickListener {
        final CameraMainActivity activity;
        final Dialog dialog;

        CameraMainActivity$131(CameraMainActivity activity, Dialog dialog) {
            this.activity = activity;
            this.dialog = dialog;
        }

        @Override
        public final void onClick(View view) {
            // Only dismisses the dialog captured at construction; no activity state changes.
            this.dialog.dismiss();
        }
    }
