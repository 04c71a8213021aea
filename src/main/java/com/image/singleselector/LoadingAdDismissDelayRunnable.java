/*
 * First stage of a one-second delayed close of the loading ad, built the same way as the Close and
 * Hide pairs. Running it only queues work and dismisses nothing itself.
 */
package com.image.singleselector;

final class LoadingAdDismissDelayRunnable implements Runnable {
    final ShowProductionImageActivity activity;

    LoadingAdDismissDelayRunnable(ShowProductionImageActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        // Posts LoadingAdDismissRunnable on the decor view to run 1000 ms after this runnable runs.
        this.activity.getWindow().getDecorView().postDelayed(new LoadingAdDismissRunnable(this), 1000);
    }
}
