/*
 * Performs the last step of startup loading. It gives the filter adapter the list built earlier,
 * tells the adapter to redraw, and only then calls setupOnlineEffectList on the same activity.
 */
package com.camera.prettyeditor.pro.main.ui;

import com.camera.prettyeditor.pro.main.filter.helper.FilterType;

import java.util.List;

final class FilterListUpdateRunnable implements Runnable {
    final StartupLoadRunnable outer;
    final List<FilterType> filterTypes;

    FilterListUpdateRunnable(StartupLoadRunnable outer, List<FilterType> filterTypes) {
        this.outer = outer;
        this.filterTypes = filterTypes;
    }

    /**
     * The list filled on the loader thread takes the adapter's place here, on the UI thread, in
     * the same step as the notification.
     */
    @Override
    public void run() {
        outer.mainActivity.filterAdapter.filterTypes = filterTypes;
        outer.mainActivity.filterAdapter.notifyDataSetChanged();
        outer.mainActivity.setupOnlineEffectList();
    }
}
