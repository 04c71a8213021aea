package com.picture.squarephoto;

import android.app.Activity;
import android.content.Intent;

import com.image.singleselector.PhotoEditorActivity;

/**
 * Stand-in for the square-photo module, which is not in this project: shows the photo it was given and
 * returns.
 */
public class SquarePhotoActivity extends PhotoEditorActivity {
    public static void launch(Activity activity, String imagePath, String outputPath) {
        activity.startActivity(new Intent(activity, SquarePhotoActivity.class).putExtra(EXTRA_EDITOR_IMAGE_PATH, imagePath));
    }
}
