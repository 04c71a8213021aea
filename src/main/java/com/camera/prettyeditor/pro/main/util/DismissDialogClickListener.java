/*
 * Dismisses the dialog, whatever button it is attached to.
 */
package com.camera.prettyeditor.pro.main.util;

import android.content.DialogInterface;

/**
 * Cancel of a "permission denied forever" dialog: closes it.
 */
public final class DismissDialogClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
