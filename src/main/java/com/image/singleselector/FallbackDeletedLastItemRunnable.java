/*
 * Runs after the pager's last item was removed: steps the position helper back one item and
 * reattaches it to the list.
 */
package com.image.singleselector;

/**
 * After the last item of the list was deleted: moves the pager back to the item before it and
 * shows the list again.
 */
final class FallbackDeletedLastItemRunnable implements Runnable {
    final ViewerDeleteRunnable outer;

    FallbackDeletedLastItemRunnable(ViewerDeleteRunnable outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        ShowProductionImageActivity activity = outer.outer.outer.activity;
        // Deleting the item at position 4 of five leaves position 3 as current.
        activity.positionHelper.currentPosition = outer.outer.position - 1;
        activity.positionHelper.attachToRecyclerView(activity.recyclerView);
        activity.recyclerView.setAlpha(1);
    }
}
