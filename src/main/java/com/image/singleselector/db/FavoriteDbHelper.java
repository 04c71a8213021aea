/*
 * A single SQLiteOpenHelper for favorite.db, schema version 1. getInstance is synchronized and
 * keeps only the application context. All callers share one helper, and the static field never
 * holds an activity. The table is created on first open; rows are read and written by the callers.
 */
package com.image.singleselector.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database of the favourite photos and videos: one table, favorite_table, which the gallery
 * and the viewer rewrite from FavoriteImageManager when they stop and the camera screen reads at
 * start.
 */
public class FavoriteDbHelper extends SQLiteOpenHelper {
    private static FavoriteDbHelper instance;

    private FavoriteDbHelper(Context context) {
        super(context, "favorite.db", null, 1);
    }

    public static synchronized FavoriteDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new FavoriteDbHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The path is the primary key, so the table holds one row per file, matching Image.equals;
        // time and duration mirror the Image fields.
        db.execSQL("CREATE TABLE favorite_table (favorite_path varchar(20) primary key, favorite_time integer, favorite_duration integer);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
