/*
 * Builds the folder list from a single MediaStore query. Rows come sorted by date_added
 * descending, so appending in row order gives newest-first images in each folder. A folder is
 * created the first time its name is met, which sets the folder order. Each call starts a new
 * thread that nothing cancels.
 */
package com.lanbetec.editimagesingleselector.loader;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.lanbetec.editimagesingleselector.entry.Image;
import com.lanbetec.editimagesingleselector.entry.ImageFolder;

import java.io.File;
import java.util.ArrayList;

/**
 * Reads the images from MediaStore on a background thread and groups them by the name of their
 * folder, newest first; the folder of the newest image comes first. The listener is called on that
 * thread.
 */
public class FolderLoader {

    public interface FolderLoadListener {
        void onFoldersLoaded(ArrayList<ImageFolder> folders);
    }

    public static void loadFolders(Context context, FolderLoadListener listener) {
        // Only the application context goes to the thread, so a finished activity is not kept
        // alive by it.
        final Context appContext = context.getApplicationContext();
        new Thread(() -> listener.onFoldersLoaded(query(appContext))).start();
    }

    private static ArrayList<ImageFolder> query(Context context) {
        ArrayList<ImageFolder> folders = new ArrayList<>();
        String[] projection = {"_data", "date_added"};
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, "date_added DESC");
        // With no cursor the listener still gets called, with an empty list.
        if (cursor == null) {
            return folders;
        }
        while (cursor.moveToNext()) {
            String path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            // Grouping uses only the last path part. For example, /a/Camera and /b/Camera merge
            // into one Camera folder.
            String name = new File(path).getParentFile().getName();
            ImageFolder folder = null;
            // A linear search per row, so the cost grows with rows times folders.
            for (ImageFolder f : folders) {
                if (f.name.equals(name)) {
                    folder = f;
                    break;
                }
            }
            if (folder == null) {
                folder = new ImageFolder(name);
                folders.add(folder);
            }
            // date_added is stored as read, in seconds.
            folder.images.add(new Image(path, cursor.getLong(cursor.getColumnIndexOrThrow("date_added"))));
        }
        cursor.close();
        return folders;
    }
}
