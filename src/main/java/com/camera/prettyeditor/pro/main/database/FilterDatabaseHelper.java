/*
 * Opens one shared SQLite helper for the file filter.db at version 1. The table is created on
 * first open, and onUpgrade leaves the data as it is.
 */
package com.camera.prettyeditor.pro.main.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database of the favourite filters: one table, filter_table, one row a favourite with its
 * FilterType name and its display name. The camera screen rewrites it when a favourite changes and
 * reads it back at start.
 */
public class FilterDatabaseHelper extends SQLiteOpenHelper {
    private static FilterDatabaseHelper instance;

    private FilterDatabaseHelper(Context context) {
        super(context, "filter.db", null, 1);
    }

    /**
     * Synchronized so that two threads cannot each build a helper. It keeps the application
     * context, so the shared instance never holds on to an Activity.
     */
    public static synchronized FilterDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new FilterDatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created.
        db.execSQL("CREATE TABLE filter_table (filter_type_name varchar(40), filter_favorite_name varchar(40));");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
