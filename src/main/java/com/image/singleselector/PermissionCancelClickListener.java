/*
 * Negative button of the permission dialog. The dialog is dismissed before finish, so its window
 * is not left attached to an activity that is being torn down.
 */
package com.image.singleselector;

import android.content.DialogInterface;

/**
 * "Cancel" of the storage permission dialog: without the permission there is nothing to show,
 * so the gallery closes.
 */
final class PermissionCancelClickListener implements DialogInterface.OnClickListener {
    final ImageProductionActivity activity;

    PermissionCancelClickListener(ImageProductionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
