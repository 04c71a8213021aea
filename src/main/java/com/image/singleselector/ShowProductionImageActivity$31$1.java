package com.image.singleselector;

import com.base.common.utils.LoadingAdHelper;

/**
 * Closes the loading-ad screen that $31 waited for.
 */
final class ShowProductionImageActivity$31$1 implements Runnable {
    final ShowProductionImageActivity$31 outer;

    ShowProductionImageActivity$31$1(ShowProductionImageActivity$31 outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        LoadingAdHelper.dismiss();
    }
}
