/*
 * Closes the delete confirmation dialog without deleting anything, so the selection stays as it
 * was.
 */
package com.image.singleselector;

import android.app.Dialog;
import android.view.View;

/**
 * Cancel button of the delete dialog.
 */
final class GalleryDeleteCancelClickListener implements View.OnClickListener {
    final GalleryDeleteClickListener listener;
    final Dialog dialog;

    GalleryDeleteCancelClickListener(GalleryDeleteClickListener listener, Dialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Only the dialog is dismissed; lastClickTime is not touched.
        dialog.dismiss();
    }
}
