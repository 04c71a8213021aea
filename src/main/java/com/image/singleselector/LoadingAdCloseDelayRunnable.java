/*
 * Two-stage delay that waits on the activity's window before the loading ad is dismissed through
 * LoadingAdCloseRunnable.
 */
package com.image.singleselector;

/**
 * Posts LoadingAdCloseRunnable on the decor view, so it runs on the UI thread at least
 * one second later.
 */
final class LoadingAdCloseDelayRunnable implements Runnable {
    final ShowProductionImageActivity activity;

    LoadingAdCloseDelayRunnable(ShowProductionImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // A new LoadingAdCloseRunnable is built on each run, so running this twice schedules two
        // dismiss calls.
        this.activity.getWindow().getDecorView().postDelayed(new LoadingAdCloseRunnable(this), 1000L);
    }
}
