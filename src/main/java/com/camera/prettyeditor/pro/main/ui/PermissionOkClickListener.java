/*
 * Confirm handler for a permission dialog. It asks the activity to request camera permissions and
 * then closes the dialog.
 */
package com.camera.prettyeditor.pro.main.ui;

import android.app.Dialog;
import android.view.View;

final class PermissionOkClickListener
        implements View.OnClickListener
{
    final CameraMainActivity activity;
    /**
     * Dialog closed after the request starts, fixed at construction.
     */
    final Dialog dialog;

    PermissionOkClickListener(CameraMainActivity cameramainactivity, Dialog dialog1)
    {
        activity = cameramainactivity;
        dialog = dialog1;
    }

    /**
     * Starts the permission request first, then dismisses the dialog passed to the constructor.
     */
    @Override
    public final void onClick(View view)
    {
        activity.requestCameraPermissions();
        dialog.dismiss();
    }
}
