/*
 * Runs the deletion once the user confirms. Above API 29 it builds MediaStore content URIs for the
 * selected items and asks the system to delete them. Up to API 29 it shows the progress dialog,
 * pauses adapter refreshes and starts GalleryDeleteRunnable, whose result comes back through
 * GalleryDeleteDoneRunnable.
 */
package com.image.singleselector;

import android.app.Dialog;
import android.app.PendingIntent;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.base.common.toast.ToastHelper;
import com.base.common.utils.FileUtils;
import com.image.singleselector.entry.Image;

import java.util.ArrayList;

/**
 * Confirm button of the delete dialog; what it does depends on the API level.
 */
final class GalleryDeleteConfirmClickListener implements View.OnClickListener {
    final GalleryDeleteClickListener listener;
    final Dialog dialog;

    GalleryDeleteConfirmClickListener(GalleryDeleteClickListener listener, Dialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // The dialog closes first in both branches, so it is gone before any system prompt or
        // progress dialog appears.
        dialog.dismiss();
        // Above API 29 the system must confirm deletion of media items; the answer arrives in
        // onActivityResult under request code 2, REQUEST_CODE_REMOVE_REQUEST. The list is cleared
        // first so URIs from a previous request are not sent again.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            try {
                listener.activity.pendingDeleteUris.clear();
                ArrayList<Image> selectedImages = listener.activity.imageAdapter.selectedImages;
                // With no selection no request is made, but the method still returns.
                if (selectedImages != null && selectedImages.size() > 0) {
                    int size = selectedImages.size();
                    for (int i = 0; i < size; i++) {
                        String path = selectedImages.get(i).path;
                        // Any path not recognised as an image is treated as a video.
                        if (!FileUtils.isImage(path)) {
                            listener.activity.pendingDeleteUris.add(FileUtils.getVideoContentUri(listener.activity,path));
                        } else {
                            listener.activity.pendingDeleteUris.add(FileUtils.getImageContentUri(listener.activity,path));
                        }
                    }

                    // One system prompt covers every URI gathered above.
                    PendingIntent editPendingIntent = MediaStore.createDeleteRequest(listener.activity.getApplicationContext().getContentResolver(),listener.activity.pendingDeleteUris);
                    listener.activity.startIntentSenderForResult(editPendingIntent.getIntentSender(), 2, null, 0, 0, 0);
                }
            } catch (Exception e) {
                // no delete request could be made or started: say so, as nothing is deleted
                ToastHelper.makeText(listener.activity, R.string.error, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // Up to API 29 deletion runs directly on a worker thread.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q){
            try {
                // Without a progress dialog the deletion still runs, just without the message.
                if (listener.activity.progressDialog != null){
                    if (!listener.activity.progressDialog.isShowing()){
                        listener.activity.progressDialog.setMessage("Deleting...");
                        listener.activity.progressDialog.show();
                    }
                }
            } catch (Exception e) {

            }

            // Refresh stays disabled until GalleryDeleteDoneRunnable sets allowRefresh back to
            // true on the UI thread.
            listener.activity.imageAdapter.allowRefresh = false;
            new Thread(new GalleryDeleteRunnable(this)).start();
        }
    }
}
