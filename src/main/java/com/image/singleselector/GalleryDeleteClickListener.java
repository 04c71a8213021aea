/*
 * Shows a confirm dialog for deleting the grid's selected items, wiring its cancel and delete
 * buttons to listeners that share the dialog instance.
 */
package com.image.singleselector;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

/**
 * The delete button of select mode: asks for confirmation in the delete dialog;
 * GalleryDeleteConfirmClickListener deletes.
 */
final class GalleryDeleteClickListener implements View.OnClickListener {
    final ImageProductionActivity activity;

    GalleryDeleteClickListener(ImageProductionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Nothing happens, and the timestamp is not updated, when the tap falls within 500 ms of
        // the last one or nothing is selected.
        if (System.currentTimeMillis() - activity.lastClickTime > 500 && !activity.imageAdapter.selectedImages.isEmpty()) {
            View contentView = View.inflate(activity, R.layout.dialog_delete, null);
            ((TextView) contentView.findViewById(R.id.delete_msg)).setText(R.string.delete_confirm_message);
            // A new dialog is built on each tap, so each pair of button listeners dismisses only
            // its own dialog.
            Dialog dialog = new Dialog(activity);
            dialog.setContentView(contentView);
            contentView.findViewById(R.id.cancel).setOnClickListener(new GalleryDeleteCancelClickListener(this, dialog));
            contentView.findViewById(R.id.delete).setOnClickListener(new GalleryDeleteConfirmClickListener(this, dialog));
            dialog.show();
            activity.lastClickTime = System.currentTimeMillis();
        }
    }
}
