package com.image.singleselector;

/**
 * Runs after a tap was handled: closes the progress dialog if one shows.
 */
final class ImageProductionActivity$10 implements Runnable {
    final ImageProductionActivity activity;

    ImageProductionActivity$10(ImageProductionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }
}
