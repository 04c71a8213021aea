package com.image.singleselector;

import com.base.common.utils.LoadingAdHelper;

/**
 * Closes the loading-ad screen that $23 waited for.
 */
final class ShowProductionImageActivity$23$1 implements Runnable {
    final ShowProductionImageActivity$23 outer;

    ShowProductionImageActivity$23$1(ShowProductionImageActivity$23 outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        LoadingAdHelper.dismiss();
    }
}
