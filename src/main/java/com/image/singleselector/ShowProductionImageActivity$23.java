package com.image.singleselector;

/**
 * Posts ShowProductionImageActivity$23$1 on the decor view, so it runs on the UI thread at least
 * one second later.
 */
final class ShowProductionImageActivity$23 implements Runnable {
    final ShowProductionImageActivity activity;

    ShowProductionImageActivity$23(ShowProductionImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.getWindow().getDecorView().postDelayed(new ShowProductionImageActivity$23$1(this), 1000L);
    }
}
