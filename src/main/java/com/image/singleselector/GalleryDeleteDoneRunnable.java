/*
 * Finishes the delete flow for API 29 and below on the UI thread. It hides the progress dialog,
 * re-enables adapter refreshes, leaves select mode through the close button and reloads the grid.
 */
package com.image.singleselector;

import com.image.singleselector.entry.Image;

import java.util.ArrayList;

/**
 * Back on the UI thread after the delete worker: closes the progress dialog, leaves select mode
 * and reloads the grid without the deleted items.
 */
final class GalleryDeleteDoneRunnable implements Runnable {
    final GalleryDeleteRunnable worker;
    final ArrayList<Image> deletedImages;

    GalleryDeleteDoneRunnable(GalleryDeleteRunnable worker, ArrayList<Image> deletedImages) {
        this.worker = worker;
        this.deletedImages = deletedImages;
    }

    @Override
    public final void run() {
        ImageProductionActivity activity = worker.parent.listener.activity;
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        // Undoes the allowRefresh = false that was set before the worker thread started.
        activity.imageAdapter.allowRefresh = true;
        // the close button (SelectModeCloseClickListener) leaves select mode and clears the
        // selection
        activity.closeButton.performClick();
        // Reloading runs after the close click, so the grid is rebuilt once the selection is
        // cleared.
        activity.reloadImages();
    }
}
