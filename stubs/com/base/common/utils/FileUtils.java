package com.base.common.utils;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.base.common.storage.MediaStoreUtil;

import java.util.Locale;

/**
 * Stand-in for the maker's common library (not served by any registry): file type by name,
 * media store Uris of a file, and a rescan of a changed file.
 */
public class FileUtils {
    private static final String[] IMAGE_EXTENSIONS = {".jpg", ".jpeg", ".png", ".webp", ".gif", ".bmp", ".heic"};

    public static boolean isImage(String path) {
        if (path == null) {
            return false;
        }
        String name = path.toLowerCase(Locale.ROOT);
        for (String extension : IMAGE_EXTENSIONS) {
            if (name.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }

    public static Uri getImageContentUri(Context context, String path) {
        return getContentUri(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, path);
    }

    public static Uri getVideoContentUri(Context context, String path) {
        return getContentUri(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, path);
    }

    /**
     * The row of the file in the given collection, added when the store does not hold it yet.
     */
    private static Uri getContentUri(Context context, Uri collection, String path) {
        Cursor cursor = context.getContentResolver().query(collection, new String[]{MediaStore.MediaColumns._ID},
                MediaStore.MediaColumns.DATA + "=?", new String[]{path}, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                return ContentUris.withAppendedId(collection, cursor.getLong(0));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, path);
        return context.getContentResolver().insert(collection, values);
    }

    /**
     * Asks the media scanner to bring the store in line with the file at path, present or gone.
     */
    public static class MediaScanner {
        public MediaScanner(Context context, String path) {
            MediaStoreUtil.scanFile(context, path);
        }
    }
}
