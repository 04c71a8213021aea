/*
 * Closes the activity's progress dialog when it exists and is showing, reading the field at run
 * time so whichever dialog the activity holds then is the one dismissed.
 */
package com.image.singleselector;

/**
 * Runs after a tap was handled: closes the progress dialog if one shows.
 */
final class DismissProgressRunnable implements Runnable {
    final ImageProductionActivity activity;

    DismissProgressRunnable(ImageProductionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }
}
