package com.image.singleselector;

import com.base.common.utils.LoadingAdHelper;

/**
 * Closes the loading-ad screen that $12 waited for.
 */
final class ShowProductionImageActivity$12$1 implements Runnable {
    final ShowProductionImageActivity$12 outer;

    ShowProductionImageActivity$12$1(ShowProductionImageActivity$12 outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        LoadingAdHelper.dismiss();
    }
}
