/*
 * Answers the gallery tests' ContentResolver calls from an in-memory list of rows, each an array
 * of id, path, date added, duration and video flag. Tests fill the list with add and clear it
 * themselves. query filters the list by the URI's photo or video table and an optional path, and
 * delete removes one row together with its file on disk.
 */
package com.image.singleselector;

import android.app.PendingIntent;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's media store for the tests: a row for each file a test adds, found by its path or
 * id; deleting a row deletes the file, as the media store does.
 */
public class FakeMediaStore extends ContentProvider {
    /**
     * Static, so every instance and every test share it; rows stay from one test to the next until
     * a test clears the list.
     */
    static final List<Object[]> rows = new ArrayList<>(); // id, path, date_added, duration, isVideo

    static void add(String path, long dateAdded, boolean video) {
        // Ids count up from 1 in the order rows are added, so rows.get(id - 1) finds a row as long
        // as none has been removed. Videos get a duration of 5000 and photos 0.
        rows.add(new Object[]{(long) rows.size() + 1, path, dateAdded, video ? 5000L : 0L, video});
    }

    private static boolean isVideo(Uri uri) {
        // A URI whose path holds "/video/" reads the video rows; any other URI reads the photo
        // rows.
        return uri.getPath().contains("/video/");
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        MatrixCursor cursor = new MatrixCursor(projection);
        for (Object[] row : rows) {
            // The selection text itself is never parsed: when a selection is given, args[0] is
            // taken as the wanted path.
            if (row[4].equals(isVideo(uri)) && (selection == null || row[1].equals(args[0]))) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    String column = projection[i];
                    // Any column other than these four comes back as null.
                    values[i] = column.equals("_id") ? row[0] : column.equals("_data") ? row[1]
                            : column.equals("date_added") ? row[2] : column.equals("duration") ? row[3] : null;
                }
                cursor.addRow(values);
            }
        }
        return cursor;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        // A selection such as "_id=3" gives the id after the '='; with no selection the id is the
        // URI's last path segment.
        long id = selection != null ? Long.parseLong(selection.substring(selection.indexOf('=') + 1)) : ContentUris.parseId(uri);
        for (Object[] row : rows) {
            if (row[0].equals(id)) {
                // Removing from the list inside the for-each works only because the method returns
                // right after.
                rows.remove(row);
                new File((String) row[1]).delete();
                return 1;
            }
        }
        return 0;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // the system's confirmation screen of a delete request
        Bundle result = new Bundle();
        // The method name, arg and extras are ignored, so every call returns a bundle of this same
        // shape.
        result.putParcelable("result", PendingIntent.getActivity(getContext(), 0, new Intent(), PendingIntent.FLAG_IMMUTABLE));
        return result;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
