/*
 * Second stage of the dismiss pair. LoadingAdDismissDelayRunnable posts it on the decor view, and
 * it ends in a single LoadingAdHelper.dismiss call.
 */
package com.image.singleselector;

import com.base.common.utils.LoadingAdHelper;

/**
 * Closes the loading-ad screen that LoadingAdDismissDelayRunnable waited for.
 */
final class LoadingAdDismissRunnable implements Runnable {
    final LoadingAdDismissDelayRunnable outer;

    LoadingAdDismissRunnable(LoadingAdDismissDelayRunnable outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        LoadingAdHelper.dismiss();
    }
}
