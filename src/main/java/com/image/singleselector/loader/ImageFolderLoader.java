/*
 * load starts a new thread that queries photos, then videos, groups them and calls the listener on
 * that same thread. The listener must move to the main thread before touching views. group returns
 * favourites at index 0 and everything at index 1, then one folder per directory. Directory
 * folders come in first-seen order, which after the sort is the order of each directory's newest
 * item.
 */
package com.image.singleselector.loader;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.image.singleselector.R;
import com.image.singleselector.entry.Image;
import com.image.singleselector.entry.ImageFolder;
import com.image.singleselector.util.FavoriteImageManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;

/**
 * Reads the photos and videos of the media store on a worker thread and groups them, newest
 * first: the favourites, then all of them (the folder the gallery opens), then one folder for
 * each directory.
 */
public class ImageFolderLoader {
    public interface OnLoadListener {
        void onLoaded(ArrayList<ImageFolder> folders);
    }

    public static void load(final Context context, final OnLoadListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<Image> all = new ArrayList<>();
                query(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Image.TYPE_PHOTO, all);
                query(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, Image.TYPE_VIDEO, all);
                // Runs on the worker thread, not the main thread.
                listener.onLoaded(group(context, all));
            }
        }).start();
    }

    static ArrayList<ImageFolder> group(Context context, ArrayList<Image> all) {
        // b before a gives newest first. Collections.sort is stable, so items with equal times
        // keep query order, photos ahead of videos.
        Collections.sort(all, (a, b) -> Long.compare(b.time, a.time));
        ImageFolder favorites = new ImageFolder(context.getString(R.string.my_favorite));
        ImageFolder everything = new ImageFolder(context.getString(R.string.albums));
        LinkedHashMap<String, ImageFolder> directories = new LinkedHashMap<>();
        for (Image image : all) {
            // Matched by path through Image.equals, a linear scan per item; if favoriteImages is
            // still empty when this runs, the favourites folder is empty.
            if (FavoriteImageManager.favoriteImages.contains(image)) {
                favorites.images.add(image);
            }
            everything.images.add(image);
            File directory = new File(image.path).getParentFile();
            // Keyed by the full directory path, so /sdcard/DCIM/Camera and /sdcard/Pictures/Camera
            // stay separate folders, though both are named Camera.
            String key = directory == null ? "" : directory.getPath();
            ImageFolder folder = directories.get(key);
            if (folder == null) {
                folder = new ImageFolder(directory == null ? "" : directory.getName());
                directories.put(key, folder);
            }
            folder.images.add(image);
        }
        ArrayList<ImageFolder> folders = new ArrayList<>();
        // Favourites and the all-items folder are always present, even when empty, so a caller can
        // rely on indexes 0 and 1.
        folders.add(favorites);
        folders.add(everything);
        folders.addAll(directories.values());
        return folders;
    }

    private static void query(Context context, Uri collection, int type, ArrayList<Image> out) {
        boolean video = type == Image.TYPE_VIDEO;
        // Column indexes below follow this order: 0 path, 1 date added, 2 duration, which only the
        // video projection has.
        String[] projection = video
                ? new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.DATE_ADDED, MediaStore.Video.Media.DURATION}
                : new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED};
        // No selection and no sort order; every row is returned and ordering is left to group.
        Cursor cursor = context.getContentResolver().query(collection, projection, null, null, null);
        // A null cursor adds nothing, so that media kind is simply missing from the result.
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            Image image = new Image();
            image.path = cursor.getString(0);
            image.time = cursor.getLong(1);
            image.duration = video ? cursor.getLong(2) : 0;
            image.type = type;
            // Rows without a file path are skipped, since grouping needs the path's parent
            // directory.
            if (image.path != null) {
                out.add(image);
            }
        }
        cursor.close();
    }
}
