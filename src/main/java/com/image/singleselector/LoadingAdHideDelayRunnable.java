/*
 * First stage of the hide pair. Running it dismisses nothing itself: each run queues one fresh
 * LoadingAdHideRunnable, so two runs give two dismiss calls.
 */
package com.image.singleselector;

/**
 * Posts LoadingAdHideRunnable on the decor view, so it runs on the UI thread at least
 * one second later.
 */
final class LoadingAdHideDelayRunnable implements Runnable {
    final ShowProductionImageActivity activity;

    LoadingAdHideDelayRunnable(ShowProductionImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.getWindow().getDecorView().postDelayed(new LoadingAdHideRunnable(this), 1000L);
    }
}
