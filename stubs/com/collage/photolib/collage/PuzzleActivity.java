package com.collage.photolib.collage;

import android.app.Activity;

import java.util.ArrayList;

import standin.StandInActivity;

/**
 * Stand-in for the maker's collage module (not in this project): shows the photos it was given
 * and returns to its caller (request 19).
 */
public class PuzzleActivity extends StandInActivity {

    public static void start(Activity activity, ArrayList<String> paths) {
        activity.startActivityForResult(intent(activity, PuzzleActivity.class, paths), 19);
    }
}
