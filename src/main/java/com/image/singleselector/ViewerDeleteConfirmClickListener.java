/*
 * Handles the tap on the dialog's delete button. When there are more than three paths and
 * AdGate.isAllowed passes for the package, it reads an interval preference and draws a random
 * roll. It then posts a ViewerDeleteRunnable on the dialog's decor view. That runnable later reads
 * the activity, the dialog and the index through this listener, after onClick has returned.
 */
package com.image.singleselector;

import android.app.Dialog;
import android.preference.PreferenceManager;
import android.view.View;

import com.base.common.utils.AdGate;

/**
 * Click handler for the delete button of the dialog built in ViewerDeleteClickListener. It
 * carries the dialog and the item index captured when that dialog was opened.
 */
final class ViewerDeleteConfirmClickListener implements View.OnClickListener {
    /**
     * The runnable and task reach the activity's imagePaths, currentPath, adapter and flags
     * through this link.
     */
    final ViewerDeleteClickListener outer;
    final Dialog dialog;
    /**
     * This index is captured when the dialog opens and is used unchanged when the list is shrunk
     * after the delete.
     */
    final int position;

    ViewerDeleteConfirmClickListener(ViewerDeleteClickListener parent, Dialog dialog, int position) {
        this.outer = parent;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        if (this.outer.activity.imagePaths != null && this.outer.activity.imagePaths.size() > 3 && AdGate.isAllowed(this.outer.activity.getPackageName())) {
            // The stored value must parse as an int of at least 1. Otherwise Integer.valueOf or
            // nextInt throws before the dismissal below is posted. With the default "1", the roll
            // is always 0.
            int interval = Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(this.outer.activity).getString("fb_show_interval_times", "1"));
            int roll = this.outer.activity.random.nextInt(interval);
            // the roll is still drawn, but nothing is done on a hit
            if (roll == 0 && false) {
            }
        }

        // A zero delay still defers the runnable until after this click returns, to a later pass
        // of the dialog window's message queue.
        this.dialog.getWindow().getDecorView().postDelayed(new ViewerDeleteRunnable(this), 0L);
    }
}
