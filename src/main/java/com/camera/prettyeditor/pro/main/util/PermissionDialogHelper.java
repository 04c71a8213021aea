/*
 * Shows an alert on the current top activity that says camera access was denied for good, with
 * buttons to open the settings or cancel.
 */
package com.camera.prettyeditor.pro.main.util;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.ActivityUtils;
import com.camera.prettyeditor.pro.R;

/**
 * Dialogs for permissions the user has denied for good. Its buttons are the top-level classes
 * OpenAppSettingsClickListener (OK) and DismissDialogClickListener (Cancel), so this class holds
 * no anonymous classes.
 */
public class PermissionDialogHelper {

    /** Tells the user, on the top activity, that the camera can only be allowed in the settings. */
    public static void onCameraPermissionDeniedForever() {
        // When no activity is on top, nothing is shown and the call returns quietly.
        Activity activity = ActivityUtils.getTopActivity();
        if (activity != null) {
            // setCancelable(false) means the back key cannot close the dialog, so the user has to
            // pick one of its two buttons.
            new AlertDialog.Builder(activity)
                    .setTitle(android.R.string.dialog_alert_title)
                    .setMessage(R.string.camera_permission_denied_forever_message)
                    .setPositiveButton(android.R.string.ok, new OpenAppSettingsClickListener())
                    .setNegativeButton(android.R.string.cancel, new DismissDialogClickListener())
                    .setCancelable(false)
                    .show();
        }
    }
}
