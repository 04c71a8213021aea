/*
 * Second stage of the delayed close, run on the UI thread by the decor view's handler. Its only
 * work is LoadingAdHelper.dismiss.
 */
package com.image.singleselector;

import com.base.common.utils.LoadingAdHelper;

/**
 * Closes the loading-ad screen that LoadingAdCloseDelayRunnable waited for.
 */
final class LoadingAdCloseRunnable implements Runnable {
    final LoadingAdCloseDelayRunnable outer;

    LoadingAdCloseRunnable(LoadingAdCloseDelayRunnable outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        LoadingAdHelper.dismiss();
    }
}
