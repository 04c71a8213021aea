/*
 * Cancel handler for a permission dialog. It holds the activity and the dialog it closes.
 */
package com.camera.prettyeditor.pro.main.ui;

import android.app.Dialog;
import android.view.View;

    final class PermissionCancelClickListener implements View.OnClickListener {
        final CameraMainActivity activity;
        /**
         * Dialog this click closes, fixed at construction.
         */
        final Dialog dialog;

        PermissionCancelClickListener(CameraMainActivity activity, Dialog dialog) {
            this.activity = activity;
            this.dialog = dialog;
        }

        @Override
        public final void onClick(View view) {
            // Only dismisses the dialog captured at construction; no activity state changes.
            this.dialog.dismiss();
        }
    }
