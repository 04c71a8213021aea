/*
 * Delayed end of the hide pair, executed by the decor view's handler. It calls
 * LoadingAdHelper.dismiss and does nothing else.
 */
package com.image.singleselector;

import com.base.common.utils.LoadingAdHelper;

/**
 * Closes the loading-ad screen that LoadingAdHideDelayRunnable waited for.
 */
final class LoadingAdHideRunnable implements Runnable {
    final LoadingAdHideDelayRunnable outer;

    LoadingAdHideRunnable(LoadingAdHideDelayRunnable outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        LoadingAdHelper.dismiss();
    }
}
