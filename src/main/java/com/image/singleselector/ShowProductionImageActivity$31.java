package com.image.singleselector;

/**
 * Posts ShowProductionImageActivity$31$1 on the decor view, so it runs on the UI thread at least
 * one second later.
 */
final class ShowProductionImageActivity$31 implements Runnable {
    final ShowProductionImageActivity activity;

    ShowProductionImageActivity$31(ShowProductionImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.getWindow().getDecorView().postDelayed(new ShowProductionImageActivity$31$1(this), 1000L);
    }
}
