/*
 * Deletes the grid's selected items on a worker thread. Images and all other paths, which are
 * handled as videos, follow the same steps against their own MediaStore table. Each path's row is
 * found by its data column, and the path's preference and favorite entries are cleared after the
 * file goes. Errors on one path are swallowed and the loop moves on. The selection list is then
 * posted to GalleryDeleteDoneRunnable.
 */
package com.image.singleselector;

import android.database.Cursor;
import android.preference.PreferenceManager;
import android.provider.MediaStore;

import com.base.common.utils.FileUtils;
import com.image.singleselector.entry.Image;
import com.image.singleselector.util.FavoriteImageManager;

import java.io.File;
import java.util.ArrayList;

/**
 * Deletion worker for API levels up to 29. Each selected file that still exists gets its
 * MediaStore row deleted, then the file itself, then a rescan. Its per-path preference and
 * favorite entry are dropped too. The result is then handed back to the UI thread.
 */
final class GalleryDeleteRunnable implements Runnable {
    final GalleryDeleteConfirmClickListener parent;

    GalleryDeleteRunnable(GalleryDeleteConfirmClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        try {
            ArrayList<Image> selectedImages = parent.listener.activity.imageAdapter.selectedImages;
            // An empty or null selection skips the loop but still posts the done runnable, so the
            // UI leaves select mode either way.
            if (selectedImages != null && selectedImages.size() > 0) {
                // The size is read once, so the list is not expected to change while this thread
                // runs.
                int size = selectedImages.size();
                for (int i = 0; i < size; i++) {
                    String path = selectedImages.get(i).path;
                    if (!FileUtils.isImage(path)) {
                        // Each path has its own try, so a failure on one item does not stop the
                        // others.
                        try {
                            File file = new File(path);
                            // A path whose file is already gone is skipped completely, including
                            // its preference and favorite cleanup.
                            if (file.exists()) {
                                String[] videoProjection = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA};
                                // No selection is passed, so every video row is read and compared
                                // in Java; the cost grows with the size of the media table.
                                Cursor cursor = parent.listener.activity.getApplicationContext().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoProjection, null, null, null);
                                // A null cursor skips only the row deletion; the file is still
                                // deleted and rescanned below.
                                if (cursor != null) {
                                    try {
                                        while (cursor.moveToNext()) {
                                            // The Images constants name the same "_data" and "_id"
                                            // columns as the Video ones, so these reads work on the
                                            // video cursor.
                                            String video_path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                                            // The comparison uses new File(path).getPath(), not
                                            // path itself, so the stored value must match the path
                                            // in the form File gives it.
                                            if (file.getPath().equals(video_path)) {
                                                String video_id = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                                                // Rows are found by scanning the whole table for the
                                                // exact path. The first match is deleted by _ID and
                                                // the scan stops.
                                                parent.listener.activity.getApplicationContext().getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media._ID + "=" + video_id, null);
                                                break;
                                            }
                                        }
                                    } finally {
                                        // Closing in finally releases the cursor even when
                                        // getColumnIndexOrThrow throws for a missing column.
                                        cursor.close();
                                    }
                                }

                                // The MediaStore row goes first, then the file; the result of
                                // delete is not checked here.
                                file.delete();
                                new FileUtils.MediaScanner(parent.listener.activity.getApplicationContext(), file.getPath());
                                // The default preferences are looked up with the path as key; the
                                // key is removed only when a string value is stored there.
                                if (PreferenceManager.getDefaultSharedPreferences(parent.listener.activity).getString(path, null) != null) {
                                    PreferenceManager.getDefaultSharedPreferences(parent.listener.activity).edit().remove(path).apply();
                                }

                                try {
                                    // The favorites list is walked from the end so removing an
                                    // entry does not shift the ones not yet checked: with matches
                                    // at indices 1 and 2 of four, index 2 goes first and index 1
                                    // is still at 1.
                                    if (FavoriteImageManager.favoriteImages.size() > 0) {
                                        int favoriteImagesSize = FavoriteImageManager.favoriteImages.size();
                                        for (int j = favoriteImagesSize - 1; j >= 0; j--) {
                                            if (FavoriteImageManager.favoriteImages.get(j).path.equals(path)){
                                                FavoriteImageManager.favoriteImages.remove(j);
                                            }
                                        }
                                    }
                                }catch (Exception e){}
                            }
                        } catch (Exception e) {
                        }
                    } else {
                        try {
                            File file = new File(path);
                            if (file.exists()) {
                                String[] imageProjection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
                                // This is the same full-table scan as the video branch, run
                                // against the images table.
                                Cursor cursor = parent.listener.activity.getApplicationContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageProjection, null, null, null);
                                if (cursor != null) {
                                    try {
                                        while (cursor.moveToNext()) {
                                            String image_path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                                            if (file.getPath().equals(image_path)) {
                                                String image_id = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                                                parent.listener.activity.getApplicationContext().getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media._ID + "=" + image_id, null);
                                                break;
                                            }
                                        }
                                    } finally {
                                        cursor.close();
                                    }
                                }

                                // As for videos, the row is deleted before the file.
                                file.delete();
                                boolean isFileDeleted = false;
                                if (file.exists()) {
                                    isFileDeleted = false;
                                } else {
                                    isFileDeleted = true;
                                }

                                new FileUtils.MediaScanner(parent.listener.activity.getApplicationContext(), file.getPath());
                                if (PreferenceManager.getDefaultSharedPreferences(parent.listener.activity).getString(path, null) != null) {
                                    PreferenceManager.getDefaultSharedPreferences(parent.listener.activity).edit().remove(path).apply();
                                }

                                // Unlike the video branch this loop has no try of its own, so a
                                // failure here is caught by the per-path catch below, after the
                                // file and row are already deleted.
                                if (FavoriteImageManager.favoriteImages.size() > 0) {
                                    int favoriteImagesSize = FavoriteImageManager.favoriteImages.size();
                                    for (int j = favoriteImagesSize - 1; j >= 0; j--) {
                                        if (FavoriteImageManager.favoriteImages.get(j).path.equals(path)){
                                            FavoriteImageManager.favoriteImages.remove(j);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }

            // Posted with the same selectedImages list the loop used. An exception or Error
            // outside the per-image try skips this post.
            parent.listener.activity.runOnUiThread(new GalleryDeleteDoneRunnable(this, selectedImages));
        } catch (Exception e) {
        } catch (Error e) {
        }
    }
}
