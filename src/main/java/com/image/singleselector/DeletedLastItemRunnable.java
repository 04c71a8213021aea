/*
 * Reaches the activity through four outer links starting at the delete task, then points
 * positionHelper at the item before the deleted position and reattaches it to the list.
 */
package com.image.singleselector;

/**
 * After the delete task removed the last item of the list: moves the pager back to the item
 * before it and shows the list again.
 */
final class DeletedLastItemRunnable implements Runnable {
    final ViewerDeleteTask outer;

    DeletedLastItemRunnable(ViewerDeleteTask outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        ShowProductionImageActivity activity = outer.outer.outer.outer.activity;
        // A deleted position of 5 puts the pager on 4, and a deleted position of 0 would give -1.
        activity.positionHelper.currentPosition = outer.outer.outer.position - 1;
        activity.positionHelper.attachToRecyclerView(activity.recyclerView);
        activity.recyclerView.setAlpha(1);
    }
}
