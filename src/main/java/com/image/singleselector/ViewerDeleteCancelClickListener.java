/*
 * Cancel button of the delete dialog. It only dismisses, so the currentPath and selectedIndex that
 * ViewerDeleteClickListener set on the activity stay as they were.
 */
package com.image.singleselector;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the dialog built by ViewerDeleteClickListener.
 */
final class ViewerDeleteCancelClickListener implements View.OnClickListener {
    final ViewerDeleteClickListener outer;
    final Dialog dialog;

    ViewerDeleteCancelClickListener(ViewerDeleteClickListener outer, Dialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
