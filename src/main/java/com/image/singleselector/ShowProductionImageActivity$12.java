package com.image.singleselector;

final class ShowProductionImageActivity$12 implements Runnable {
    final ShowProductionImageActivity activity;

    ShowProductionImageActivity$12(ShowProductionImageActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        // Posts $12$1 on the decor view to run 1000 ms after this runnable runs.
        this.activity.getWindow().getDecorView().postDelayed(new ShowProductionImageActivity$12$1(this), 1000);
    }
}
