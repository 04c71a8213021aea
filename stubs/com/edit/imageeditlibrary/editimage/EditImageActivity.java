package com.edit.imageeditlibrary.editimage;

import android.app.Activity;

import standin.StandInActivity;

/**
 * Stand-in for the maker's photo editor module (not in this project): shows the photo it was
 * given and returns.
 */
public class EditImageActivity extends StandInActivity {

    public static void start(Activity activity, String path, String savePath, String mode) {
        open(activity, EditImageActivity.class, path);
    }

    public static void launch(Activity activity, String path, String savePath, String mode) {
        start(activity, path, savePath, mode);
    }
}
