/*
 * Runs when the user confirms deletion on the image picker screen, and works on state held by
 * parent.activity, mainly its imageAdapter's images and selectedImages lists. For each selected
 * file it first finds the file's MediaStore row by matching the stored path, deletes that row,
 * starts a MediaScanner for the path and then deletes the file. It then closes the activity in one
 * of two ways, chosen by how many images the shown folder had, and sends the local broadcast.
 * Dismissing the dialog always comes first. Any exception from the steps inside the try goes to
 * the catch.
 */
package com.lanbetec.editimagesingleselector;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.base.common.toast.ToastHelper;
import com.base.common.utils.FileUtils;
import com.lanbetec.editimagesingleselector.entry.Image;

import java.io.File;
import java.util.ArrayList;

/**
 * Confirm handler for deleting images. With nothing selected, nothing is deleted. Otherwise each
 * selected file that still exists is removed from MediaStore by its _id, then from disk. Either
 * way the screen finishes and "start_production_activity" is broadcast; a deletion that fails
 * part way shows an error and leaves the screen open.
 */
final class DeleteConfirmClickListener
    implements DialogInterface.OnClickListener
{
    /**
     * Reached only through its activity field. Every piece of screen state below is read as
     * parent.activity.
     */
    final DeleteClickListener parent;

    DeleteConfirmClickListener(DeleteClickListener parent)
    {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // The dialog is dismissed before any work, so it is already gone whether the deletion
        // finishes the screen or fails into the toast.
        dialog.dismiss();
        try {
            // This is the adapter's own list, not a copy. The clear() calls below empty the grid's
            // selection itself.
            ArrayList<Image> selected = parent.activity.imageAdapter.selectedImages;
            // The branch depends on the folder's image count. Exactly one image sends the
            // broadcast without the reload flag. Otherwise "is_goto_gallery_from_production" is
            // set so onStart reloads folders.
            if(selected == null || selected.size() <= 0){
                ArrayList<Image> folderImages = parent.activity.imageAdapter.images;
                if(folderImages != null && folderImages.size() == 1){
                    parent.activity.finish();
                    parent.activity.overridePendingTransition(R.anim.activity_production_alpha_in, R.anim.activity_production_alpha_out);
                    Intent intent2 = new Intent("start_production_activity");
                    LocalBroadcastManager.getInstance(parent.activity).sendBroadcast(intent2);
                }else{
                    PreferenceManager.getDefaultSharedPreferences(parent.activity).edit().putBoolean("is_goto_gallery_from_production", true).apply();
                    parent.activity.finish();
                    parent.activity.overridePendingTransition(R.anim.activity_production_alpha_in, R.anim.activity_production_alpha_out);
                    Intent intent = new Intent("start_production_activity");
                    LocalBroadcastManager.getInstance(parent.activity).sendBroadcast(intent);
                }
                // Runs after finish(), so the selection is empty if the same adapter instance is
                // bound again.
                parent.activity.imageAdapter.selectedImages.clear();
                return;
            }
            int len = selected.size();
            for(int i = 0; i < len; i++){
                // Image.path is the only link between the selected entry, the file on disk and its
                // MediaStore row.
                File file = new File(selected.get(i).path);
                // A file that is already gone is skipped entirely, with no row lookup and no
                // delete. The loop moves on to the next selected image.
                if(!file.exists()){
                    continue;
                }
                // Only the two columns the match needs: _data to compare against the path and _id
                // to build the delete selection.
                String [] projection = {"_id", "_data"};
                // The whole image table is scanned and rows are matched by their _data path,
                // because the delete needs the _id.
                Cursor cursor = parent.activity.getApplicationContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
                if(cursor != null){
                    // The scan stops at the first row whose _data equals the path, so at most one
                    // row is deleted per file.
                    while (cursor.moveToNext()) {
                        String dataPath = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                        if (file.getPath().equals(dataPath)) {
                            String id = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
                            // The selection is built as text, for example "_id=42", with no
                            // selection arguments.
                            parent.activity.getApplicationContext().getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_id=" + id, null);
                            break;
                        }
                    }
                    // Closed inside the null check, once per selected file, because a new cursor
                    // is opened on each pass of the outer loop.
                    cursor.close();
                }
                // The scanner is given the path while the file still exists. The actual removal
                // comes on the next line.
                new FileUtils.MediaScanner(parent.activity.getApplicationContext(), file.getPath());
                file.delete();
            }
            // images is the list from before the deletion, so a count of 1 means the folder held
            // only that image.
            ArrayList<Image> folderImages = parent.activity.imageAdapter.images;
            if(folderImages != null && folderImages.size() == 1){
                parent.activity.finish();
                parent.activity.overridePendingTransition(R.anim.activity_production_alpha_in, R.anim.activity_production_alpha_out);
                Intent intent2 = new Intent("start_production_activity");
                LocalBroadcastManager.getInstance(parent.activity).sendBroadcast(intent2);
            }else{
                PreferenceManager.getDefaultSharedPreferences(parent.activity).edit().putBoolean("is_goto_gallery_from_production", true).apply();
                parent.activity.finish();
                parent.activity.overridePendingTransition(R.anim.activity_production_alpha_in, R.anim.activity_production_alpha_out);
                Intent intent = new Intent("start_production_activity");
                LocalBroadcastManager.getInstance(parent.activity).sendBroadcast(intent);
            }
            // Clearing the selection only after the finish branch means a failure part way through
            // leaves it in place, because the catch skips this line.
            parent.activity.imageAdapter.selectedImages.clear();
        }catch (Exception e){
            // the deletion stopped part way: say so, as the screen stays open
            ToastHelper.makeText(parent.activity, R.string.error, Toast.LENGTH_SHORT).show();
        }
        return;
    }
}
