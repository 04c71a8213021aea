package com.image.singleselector;

import com.image.singleselector.entry.Image;

import java.util.ArrayList;

/**
 * Back on the UI thread after the delete worker: closes the progress dialog, leaves select mode
 * and reloads the grid without the deleted items.
 */
final class ImageProductionActivity$3$2$1$1 implements Runnable {
    final ImageProductionActivity$3$2$1 worker;
    final ArrayList<Image> deletedImages;

    ImageProductionActivity$3$2$1$1(ImageProductionActivity$3$2$1 worker, ArrayList<Image> deletedImages) {
        this.worker = worker;
        this.deletedImages = deletedImages;
    }

    @Override
    public final void run() {
        ImageProductionActivity activity = worker.parent.listener.this$0;
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        activity.imageAdapter.allowRefresh = true;
        // the close button ($23) leaves select mode and clears the selection
        activity.closeButton.performClick();
        activity.reloadImages();
    }
}
