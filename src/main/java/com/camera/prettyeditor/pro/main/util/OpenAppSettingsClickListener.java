/*
 * Ignores which dialog and button fired it and opens the app's details page in the system settings
 * through PermissionUtils.
 */
package com.camera.prettyeditor.pro.main.util;

import android.content.DialogInterface;

import com.blankj.utilcode.util.PermissionUtils;

/**
 * OK of a "permission denied forever" dialog: opens the app's page in the system settings, where
 * the permission can be allowed.
 */
public final class OpenAppSettingsClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PermissionUtils.launchAppDetailsSettings();
    }
}
