/*
 * Runs on the UI thread once the confirm tap returns. It dismisses the dialog and hands the delete
 * to ViewerDeleteTask, whose execute returns at once, so the list and favorites change later in
 * the task's callback. Only when starting the task throws an Error does run repeat that work
 * inline. The inline path removes the file, its MediaStore row and any path-keyed preference. It
 * then shrinks imagePaths or closes the viewer, prunes favorites and refreshes icons. All state is
 * reached through outer.outer.activity, with outer.position as the index to remove.
 */
package com.image.singleselector;

import android.content.Intent;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.provider.MediaStore;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.base.common.util.FileUtils;
import com.image.singleselector.util.FavoriteImageManager;

/**
 * Runs after the confirm dialog. It dismisses the dialog and starts ViewerDeleteTask. The
 * synchronous code below runs only when starting the task throws an Error; an Exception just
 * returns.
 */
final class ViewerDeleteRunnable implements Runnable {
    /**
     * The task reaches the dialog and position through this link, and the activity through
     * outer.outer.
     */
    final ViewerDeleteConfirmClickListener outer;

    ViewerDeleteRunnable(ViewerDeleteConfirmClickListener outer) {
        super();
        this.outer = outer;
    }

    public final void run() {
        // Used only by the favorites pruning loop in the Error fallback.
        int index = 0;
        try {
            // A failed dismiss is ignored so that the delete still starts.
            this.outer.dialog.dismiss();
        } catch (Exception e) {
        }

        // Both returns below leave run before the fallback, so on this path only the task touches
        // the list.
        try {
            // No parameters are passed, and doInBackground ignores them.
            new ViewerDeleteTask(this).execute(new Void[0]);
            return;
        } catch (Exception e) {
            // An Exception while starting the task is dropped with no toast, so the item stays in
            // the list.
            return;
        } catch (Error error) {
            // fall back to deleting synchronously
            try {
                // A null currentPath skips the whole fallback, including the list and favorites
                // updates.
                if (this.outer.outer.activity.currentPath != null) {
                    // Unlike the task, this path checks neither that the file exists nor the API
                    // level, and it matches _data against currentPath directly.
                    if (!FileUtils.isImage(this.outer.outer.activity.currentPath)) {
                        // Paths that isImage rejects are treated as video. The file is removed
                        // first, then its row is looked up in the video table.
                        com.blankj.utilcode.util.FileUtils.delete(this.outer.outer.activity.currentPath);
                        String[] projection = new String[]{"_id", "_data"};
                        Cursor cursor = this.outer.outer.activity.getApplicationContext()
                                .getContentResolver()
                                .query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
                        if (cursor != null) {
                            // There is no selection, so the whole table is walked. Only the first
                            // row whose _data equals currentPath exactly is deleted, by its _id.
                            while (cursor.moveToNext()) {
                                if (this.outer.outer.activity.currentPath
                                        .equals(cursor.getString(cursor.getColumnIndexOrThrow("_data")))) {
                                    String id = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
                                    this.outer.outer.activity.getApplicationContext()
                                            .getContentResolver()
                                            .delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                            "_id=" + id, null);
                                    break;
                                }
                            }

                            // Reached after the break as well as after a full scan, so the cursor
                            // is closed either way.
                            cursor.close();
                        }
                    } else {
                        // Same steps as the video branch, against the image table.
                        com.blankj.utilcode.util.FileUtils.delete(this.outer.outer.activity.currentPath);
                        String[] projection = new String[]{"_id", "_data"};
                        Cursor cursor = this.outer.outer.activity.getApplicationContext()
                                .getContentResolver()
                                .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null,
                                null, null);
                        if (cursor != null) {
                            while (cursor.moveToNext()) {
                                if (this.outer.outer.activity.currentPath
                                        .equals(cursor.getString(cursor.getColumnIndexOrThrow("_data")))) {
                                    String id = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
                                    this.outer.outer.activity.getApplicationContext()
                                            .getContentResolver()
                                            .delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                            "_id=" + id, null);
                                    break;
                                }
                            }

                            cursor.close();
                        }
                    }

                    // Created after the MediaStore row is removed. The preference keyed by the
                    // path is cleared next.
                    new FileUtils.MediaScanner(this.outer.outer.activity.getApplicationContext(), this.outer.outer.activity.currentPath);
                    // A string stored under the path as its key is removed. An absent key is left
                    // alone.
                    if (PreferenceManager.getDefaultSharedPreferences(this.outer.outer.activity).getString(this.outer.outer.activity.currentPath, null) != null) {
                        PreferenceManager.getDefaultSharedPreferences(
                                this.outer.outer.activity).edit().remove(
                                this.outer.outer.activity.currentPath).apply();
                    }

                    // This mirrors the list update in ViewerDeleteTask.onPostExecute, so change
                    // both together.
                    if ((this.outer.outer.activity.imagePaths != null)
                            && (this.outer.outer.activity.imagePaths.size() > 1)) {
                        // For the final index this posts FallbackDeletedLastItemRunnable, not the
                        // task's runnable.
                        if (this.outer.position == this.outer.outer.activity.imagePaths.size() - 1) {
                            this.outer.outer.activity.imagePaths.remove(this.outer.position);
                            this.outer.outer.activity.cardAdapter.imagePaths = this.outer.outer.activity.imagePaths;
                            this.outer.outer.activity.cardAdapter.notifyDataSetChanged();
                            this.outer.outer.activity.recyclerView.setAdapter(
                                    this.outer.outer.activity.cardAdapter);
                            // Alpha is zeroed only when more than one path is left after the
                            // removal.
                            if (this.outer.outer.activity.imagePaths.size() > 1) {
                                this.outer.outer.activity.recyclerView.setAlpha(0);
                            }

                            // The runnable is given this fallback, through which it can reach the
                            // activity. It runs at least 100 ms after the adapter is re-attached.
                            this.outer.outer.activity.recyclerView.postDelayed(
                                    new FallbackDeletedLastItemRunnable(this), 100);
                        } else {
                            // For an inner position the next path slides into the same index, so
                            // nothing is posted.
                            this.outer.outer.activity.imagePaths.remove(this.outer.position);
                            this.outer.outer.activity.cardAdapter.imagePaths = this.outer.outer.activity.imagePaths;
                            this.outer.outer.activity.cardAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // last item deleted: close the viewer
                        LocalBroadcastManager.getInstance(this.outer.outer.activity)
                                .sendBroadcast(new Intent("finish_activity"));
                        this.outer.outer.activity.finish();
                        // finish() does not stop this method, so the refresh still runs.
                        FavoriteImageManager.openFolder(this.outer.outer.activity,
                                this.outer.outer.activity.folderPath);
                    }

                    // Set in both the shrink and the close branch.
                    this.outer.outer.activity.imageChanged = true;
                    if (FavoriteImageManager.favoriteImages.size() > 0) {
                        int size = FavoriteImageManager.favoriteImages.size();
                        // Removes every favorite whose path is currentPath. Because index only
                        // advances past entries that are kept, none is skipped.
                        while (index < size) {
                            if (FavoriteImageManager.favoriteImages.get(index).path
                                    .equals(this.outer.outer.activity.currentPath)) {
                                FavoriteImageManager.favoriteImages.remove(index);
                                --size;
                                continue;
                            }

                            ++index;
                        }
                    }

                    // The icons are refreshed after pruning, so they see favoriteImages without
                    // the deleted path.
                    this.outer.outer.activity.updateFavoriteIcon();
                    this.outer.outer.activity.updateEditIcon();
                }

                // An Exception or Error anywhere above falls into the empty catches below, and the
                // steps already done stay done.
                return;
            } catch (Exception e) {
            } catch (Error e) {
            }
        }
    }
}
