/*
 * Deletes the viewer's current file on a background thread and applies the outcome on the UI
 * thread. deleteMedia picks one of four branches and writes currentFile on the activity. On a
 * RecoverableSecurityException it also writes consentNeeded and securityException. onPostExecute
 * reads those fields together with the Boolean result. TRUE removes position from imagePaths,
 * prunes matching favorites and refreshes icons. FALSE either launches the consent request or
 * shows an error toast. position is the index captured when the dialog opened and is used without
 * being checked again.
 */
package com.image.singleselector;

import android.app.RecoverableSecurityException;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.base.common.toast.ToastHelper;
import com.base.common.util.FileUtils;
import com.image.singleselector.util.FavoriteImageManager;

import java.io.File;

/**
 * Deletes currentPath in the background. onPostExecute then shrinks the list, prunes favorites and
 * refreshes the icons, or asks for consent after a RecoverableSecurityException.
 */
final class ViewerDeleteTask extends AsyncTask {
    /**
     * outer.outer is the confirm listener, which holds the dialog and position. outer.outer.outer
     * is the click listener that holds the activity.
     */
    final ViewerDeleteRunnable outer;

    ViewerDeleteTask(ViewerDeleteRunnable outer) {
        super();
        this.outer = outer;
    }

    /**
     * Runs off the UI thread. It sets currentFile, consentNeeded and securityException, which
     * onPostExecute reads afterwards.
     */
    protected final Object doInBackground(Object[] params) {
        // The Boolean returned here arrives as resultObject in onPostExecute.
        return this.deleteMedia();
    }

    protected final void onPostExecute(Object resultObject) {
        // Index into favoriteImages for the pruning loop below.
        int index = 0;
        // This is never null, because deleteMedia assigns TRUE or FALSE on every path including
        // its catches. The unboxing below therefore cannot throw.
        Boolean deleted = ((Boolean) resultObject);
        // AsyncTask's own onPostExecute does nothing, so this call has no effect on the list.
        super.onPostExecute(deleted);
        // Any Exception or Error during the UI update is swallowed by the empty catches. The list
        // and favorites stay as far as they got.
        try {
            if (deleted.booleanValue()) {
                // A null list or one with a single entry closes the viewer. Only larger lists
                // shrink in place.
                if ((this.outer.outer.outer.activity.imagePaths != null)
                        && (this.outer.outer.outer.activity.imagePaths.size() > 1)) {
                    // Removing the final index leaves the old position equal to the new size. For
                    // example, with 5 paths at position 4, size drops to 4, so the adapter is
                    // re-attached and the list hidden until the task posted 100 ms later runs.
                    if (this.outer.outer.position == this.outer.outer.outer.activity.imagePaths.size() - 1) {
                        this.outer.outer.outer.activity.imagePaths.remove(this.outer.outer.position);
                        this.outer.outer.outer.activity.cardAdapter.imagePaths = this.outer.outer.outer.activity.imagePaths;
                        this.outer.outer.outer.activity.cardAdapter.notifyDataSetChanged();
                        // Setting the same adapter again makes the RecyclerView rebind every
                        // visible item against the shortened list.
                        this.outer.outer.outer.activity.recyclerView
                                .setAdapter(this.outer.outer.outer.activity.cardAdapter);
                        // With one item left, alpha is not changed.
                        if (this.outer.outer.outer.activity.imagePaths.size() > 1) {
                            this.outer.outer.outer.activity.recyclerView.setAlpha(0);
                        }

                        // DeletedLastItemRunnable is given this task, through which it can reach
                        // the activity. It runs at least 100 ms after the adapter is re-attached.
                        this.outer.outer.outer.activity.recyclerView.postDelayed(
                                new DeletedLastItemRunnable(this), 100);
                    } else {
                        // A middle removal shifts later entries down one, so the same position now
                        // holds the next item.
                        this.outer.outer.outer.activity.imagePaths.remove(this.outer.outer.position);
                        this.outer.outer.outer.activity.cardAdapter.imagePaths = this.outer.outer.outer.activity.imagePaths;
                        this.outer.outer.outer.activity.cardAdapter.notifyDataSetChanged();
                    }
                } else {
                    // last item deleted: close the viewer
                    LocalBroadcastManager.getInstance(this.outer.outer.outer.activity)
                            .sendBroadcast(new Intent("finish_activity"));
                    // finish() does not stop this method, so the favorites refresh below still
                    // runs.
                    this.outer.outer.outer.activity.finish();
                    // openFolder gets the finishing activity and its folderPath. imageChanged and
                    // the favorites pruning below still apply.
                    FavoriteImageManager.openFolder(this.outer.outer.outer.activity,
                            this.outer.outer.outer.activity.folderPath);
                }

                // Set on every successful delete, in both the shrink branch and the close branch.
                this.outer.outer.outer.activity.imageChanged = true;
                if (FavoriteImageManager.favoriteImages.size() > 0) {
                    int size = FavoriteImageManager.favoriteImages.size();
                    // Every favorite with this path is removed. index advances only when nothing
                    // was removed, and size shrinks on removal, so no entry is skipped. For
                    // example, [a, x, x, b] with x deleted ends as [a, b].
                    while (index < size) {
                        if (FavoriteImageManager.favoriteImages.get(index).path
                                .equals(this.outer.outer.outer.activity.currentPath)) {
                            FavoriteImageManager.favoriteImages.remove(index);
                            --size;
                            continue;
                        }

                        ++index;
                    }
                }

                // These run after pruning, so they see favoriteImages without the deleted path.
                this.outer.outer.outer.activity.updateFavoriteIcon();
                this.outer.outer.outer.activity.updateEditIcon();
                // Return here so that a successful delete never reaches the consent request.
                return;
            }

            // ask the user for permission to delete media owned by another app
            if (this.outer.outer.outer.activity.consentNeeded) {
                // RecoverableSecurityException exists only from API 29. Request code 1 tags the
                // consent result.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // The sender comes from securityException, which deleteMedia stored on the
                    // same failure that set consentNeeded. The user's answer comes back through
                    // the activity's onActivityResult.
                    this.outer.outer.outer.activity.startIntentSenderForResult(this.outer.outer.outer.activity.securityException.getUserAction().getActionIntent().getIntentSender(), 1, null, 0, 0, 0, null);
                }
                // The flag is cleared even when no request was sent, so each failure prompts at
                // most once.
                this.outer.outer.outer.activity.consentNeeded = false;
            } else {
                // any other failure, or a file already gone, gets the error toast
                ToastHelper.makeText(this.outer.outer.outer.activity, R.string.error, Toast.LENGTH_SHORT).show();
            }

            return;
        } catch (Exception e) {
        } catch (Error e) {
        }
    }

    /**
     * Only forwards to super. Nothing is prepared before the background delete.
     */
    protected final void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * Takes one of four branches: video or image, API 29+ or older. TRUE means the file existed
     * and the deletes were issued. The result does not depend on what File.delete or
     * ContentResolver.delete return. A missing file dismisses the dialog and gives FALSE.
     */
    private Boolean deleteMedia() {
        // Assigned on every branch and in every catch, so it is never left unset.
        Boolean result;
        try {
            // isImage splits the work. Anything it does not class as an image is looked up in the
            // video tables and URIs.
            boolean isImage = FileUtils.isImage(this.outer.outer.outer.activity.currentPath);
            if (!isImage) {
                // Deleting by content URI can throw RecoverableSecurityException for media the app
                // does not own. It is caught below.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // currentFile on the activity is overwritten before the existence check, even
                    // when the file turns out to be missing.
                    this.outer.outer.outer.activity.currentFile = new File(this.outer.outer.outer.activity.currentPath);
                    if (this.outer.outer.outer.activity.currentFile.exists()) {
                        // On API 29 and later the row is removed through a content URI that
                        // getVideoContentUri builds from the path. The file is deleted after that.
                        this.outer.outer.outer.activity.getApplicationContext().getContentResolver()
                                .delete(
                                        FileUtils.getVideoContentUri(this.outer.outer.outer.activity,
                                                this.outer.outer.outer.activity.currentPath),
                                        null, null);
                        this.outer.outer.outer.activity.currentFile.delete();
                        // A preference stored under the path as its key is dropped along with the
                        // file.
                        if (PreferenceManager.getDefaultSharedPreferences(this.outer.outer.outer.activity)
                                .getString(this.outer.outer.outer.activity.currentPath, null) != null) {
                            // apply writes to disk asynchronously, but the key is gone from the
                            // in-memory preferences at once.
                            PreferenceManager.getDefaultSharedPreferences(this.outer.outer.outer.activity).edit()
                                    .remove(this.outer.outer.outer.activity.currentPath).apply();
                        }

                        result = Boolean.TRUE;
                    } else {
                        try {
                            // FALSE with consentNeeded unset sends onPostExecute to the error
                            // toast, whether or not dismiss throws.
                            this.outer.outer.dialog.dismiss();
                            result = Boolean.FALSE;
                        } catch (Exception e) {
                            result = Boolean.FALSE;
                        }
                    }
                } else {
                    // Before API 29 no content URI is built. The row is found by scanning the
                    // video table for a matching _data path.
                    this.outer.outer.outer.activity.currentFile = new File(this.outer.outer.outer.activity.currentPath);
                    if (this.outer.outer.outer.activity.currentFile.exists()) {
                        // Only _id and _data are fetched. _id forms the delete selection.
                        String[] projection = new String[]{"_id", "_data"};
                        // Scans every row of the collection, comparing _data with the path. Only
                        // the first match is deleted.
                        Cursor cursor = this.outer.outer.outer.activity.getApplicationContext().getContentResolver().query(
                                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                                null);
                        // A null cursor skips the row delete, but the file is still deleted and
                        // TRUE returned.
                        if (cursor != null) {
                            while (cursor.moveToNext()) {
                                // The match uses currentFile.getPath(), the path as java.io.File
                                // normalises it, not currentPath itself.
                                if (this.outer.outer.outer.activity.currentFile.getPath()
                                        .equals(cursor.getString(cursor.getColumnIndexOrThrow("_data")))) {
                                    String id = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
                                    this.outer.outer.outer.activity.getApplicationContext().getContentResolver()
                                            .delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                            "_id=" + id, null);
                                    break;
                                }
                            }

                            cursor.close();
                        }

                        // Created with the path before the file itself is deleted.
                        new FileUtils.MediaScanner(this.outer.outer.outer.activity.getApplicationContext(),
                                this.outer.outer.outer.activity.currentFile.getPath());
                        // The file is deleted only after the row lookup and the scanner call.
                        this.outer.outer.outer.activity.currentFile.delete();
                        if (PreferenceManager.getDefaultSharedPreferences(this.outer.outer.outer.activity)
                                .getString(this.outer.outer.outer.activity.currentPath, null) != null) {
                            PreferenceManager.getDefaultSharedPreferences(this.outer.outer.outer.activity).edit()
                                    .remove(this.outer.outer.outer.activity.currentPath).apply();
                        }

                        result = Boolean.TRUE;
                    } else {
                        try {
                            this.outer.outer.dialog.dismiss();
                            result = Boolean.FALSE;
                        } catch (Exception e) {
                            result = Boolean.FALSE;
                        }
                    }
                }
            } else {
                // The image branches mirror the video ones, using getImageContentUri and the image
                // table.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    this.outer.outer.outer.activity.currentFile = new File(this.outer.outer.outer.activity.currentPath);
                    if (this.outer.outer.outer.activity.currentFile.exists()) {
                        this.outer.outer.outer.activity.getApplicationContext().getContentResolver()
                                .delete(
                                        FileUtils.getImageContentUri(this.outer.outer.outer.activity,
                                                this.outer.outer.outer.activity.currentPath),
                                        null, null);
                        this.outer.outer.outer.activity.currentFile.delete();
                        if (PreferenceManager.getDefaultSharedPreferences(this.outer.outer.outer.activity)
                                .getString(this.outer.outer.outer.activity.currentPath, null) != null) {
                            PreferenceManager.getDefaultSharedPreferences(this.outer.outer.outer.activity).edit()
                                    .remove(this.outer.outer.outer.activity.currentPath).apply();
                        }

                        result = Boolean.TRUE;
                    } else {
                        try {
                            // As in the video branches, a missing file gives FALSE whether or not
                            // dismiss throws.
                            this.outer.outer.dialog.dismiss();
                            result = Boolean.FALSE;
                        } catch (Exception e) {
                            result = Boolean.FALSE;
                        }
                    }
                } else {
                    this.outer.outer.outer.activity.currentFile = new File(this.outer.outer.outer.activity.currentPath);
                    if (this.outer.outer.outer.activity.currentFile.exists()) {
                        String[] projection = new String[]{"_id", "_data"};
                        Cursor cursor = this.outer.outer.outer.activity.getApplicationContext().getContentResolver().query(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                                null);
                        if (cursor != null) {
                            while (cursor.moveToNext()) {
                                if (this.outer.outer.outer.activity.currentFile.getPath()
                                        .equals(cursor.getString(cursor.getColumnIndexOrThrow("_data")))) {
                                    String id = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
                                    this.outer.outer.outer.activity.getApplicationContext().getContentResolver()
                                            .delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                            "_id=" + id, null);
                                    break;
                                }
                            }

                            cursor.close();
                        }

                        // As in the pre-29 video branch, the scanner is created before the file is
                        // removed.
                        new FileUtils.MediaScanner(this.outer.outer.outer.activity.getApplicationContext(),
                                this.outer.outer.outer.activity.currentFile.getPath());
                        this.outer.outer.outer.activity.currentFile.delete();
                        if (PreferenceManager.getDefaultSharedPreferences(this.outer.outer.outer.activity)
                                .getString(this.outer.outer.outer.activity.currentPath, null) != null) {
                            PreferenceManager.getDefaultSharedPreferences(this.outer.outer.outer.activity).edit()
                                    .remove(this.outer.outer.outer.activity.currentPath).apply();
                        }

                        result = Boolean.TRUE;
                    } else {
                        try {
                            this.outer.outer.dialog.dismiss();
                            result = Boolean.FALSE;
                        } catch (Exception e) {
                            result = Boolean.FALSE;
                        }
                    }
                }
            }
        } catch (RecoverableSecurityException e) {
            // remembered so onPostExecute can request the user's consent
            this.outer.outer.outer.activity.consentNeeded = true;
            // Any other Exception or Error also yields FALSE, so onPostExecute sees only TRUE or
            // FALSE.
            this.outer.outer.outer.activity.securityException = e;
            // FALSE together with consentNeeded set makes onPostExecute send the consent request
            // instead of the toast.
            result = Boolean.FALSE;
        } catch (Exception e) {
            // Other exceptions leave consentNeeded and securityException as they were.
            result = Boolean.FALSE;
        } catch (Error e) {
            result = Boolean.FALSE;
        }

        return result;
    }
}
