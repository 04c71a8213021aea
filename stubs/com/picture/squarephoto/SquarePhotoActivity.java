package com.picture.squarephoto;

import android.app.Activity;

import standin.StandInActivity;

/**
 * Stand-in for the maker's square photo module (not in this project): shows the photo it was
 * given and returns.
 */
public class SquarePhotoActivity extends StandInActivity {

    public static void launch(Activity activity, String path, String savePath) {
        open(activity, SquarePhotoActivity.class, path);
    }
}
