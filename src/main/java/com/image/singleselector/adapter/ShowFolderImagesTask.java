/*
 * Switches the grid to a folder's items. doInBackground copies the folder's list off the main
 * thread. onPostExecute, on the main thread, makes the copy the adapter's images, redraws the
 * grid, then sends the local "show_folder_image" broadcast. Receivers therefore see the new
 * contents already in place.
 */
package com.image.singleselector.adapter;

import android.content.Intent;
import android.os.AsyncTask;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.image.singleselector.entry.Image;

import java.util.ArrayList;

/**
 * Puts a folder's items into the grid, then asks the gallery to show the grid
 * ("show_folder_image").
 */
public class ShowFolderImagesTask extends AsyncTask<Void, Void, ArrayList<Image>> {
    final ProductionImageAdapter adapter;
    final ArrayList<Image> images;

    public ShowFolderImagesTask(ProductionImageAdapter adapter, ArrayList<Image> images) {
        this.adapter = adapter;
        this.images = images;
    }

    @Override
    protected ArrayList<Image> doInBackground(Void... params) {
        // A shallow copy, so later removals from the grid's list leave the ImageFolder's own list
        // unchanged.
        return new ArrayList<>(images);
    }

    @Override
    protected void onPostExecute(ArrayList<Image> result) {
        adapter.images = result;
        adapter.notifyDataSetChanged();
        LocalBroadcastManager.getInstance(adapter.context).sendBroadcast(new Intent("show_folder_image"));
    }
}
