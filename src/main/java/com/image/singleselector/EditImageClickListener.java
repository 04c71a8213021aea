/*
 * Opens the image editor for the pager's current item. It uses the activity's shared lastClickTime
 * as a 500 ms debounce and stores the item in its currentPath; videos and out-of-range positions
 * are ignored.
 */
package com.image.singleselector;

import android.view.View;

import com.base.common.utils.FileUtils;
import com.edit.imageeditlibrary.editimage.EditImageActivity;

/**
 * Opens the editor for the current item, but only when it is an image.
 */
final class EditImageClickListener implements View.OnClickListener {
    final ShowProductionImageActivity activity;

    EditImageClickListener(ShowProductionImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Taps less than 500 ms after the last handled one do nothing: a tap at 1300 ms after one
        // at 1000 ms is dropped.
        if (System.currentTimeMillis() - this.activity.lastClickTime > 500L) {
            try {
                int position = this.activity.positionHelper.currentPosition;
                // An out-of-range position skips the editor but still updates the timestamp.
                if (position >= 0 && position < this.activity.imagePaths.size()) {
                    this.activity.currentPath = this.activity.imagePaths.get(position);
                    if (!FileUtils.isImage(this.activity.currentPath)) {
                        // Returning here skips the timestamp update, so tapping on a video does
                        // not start the 500 ms window.
                        return;
                    }

                    EditImageActivity.start(this.activity, this.activity.currentPath, "", "single_image_to_edit");
                }
            } catch (Exception e) {
                // Failures from the lookup or from starting the editor are swallowed. The
                // timestamp is still updated.
                ;
            }

            this.activity.lastClickTime = System.currentTimeMillis();
        }

    }
}
