/*
 * Positive button of the permission dialog. It leaves the activity running and only delegates to
 * the activity's static openAppSettings helper.
 */
package com.image.singleselector;

import android.content.DialogInterface;

/**
 * "Ok" of the storage permission dialog: opens the app's settings page.
 */
final class PermissionSettingsClickListener implements DialogInterface.OnClickListener {
    final ImageProductionActivity activity;

    PermissionSettingsClickListener(ImageProductionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The activity is passed explicitly because openAppSettings is static.
        ImageProductionActivity.openAppSettings(activity);
    }
}
