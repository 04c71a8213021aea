package com.edit.imageeditlibrary.editimage;

import android.app.Activity;
import android.content.Intent;

import com.image.singleselector.PhotoEditorActivity;

/**
 * Stand-in for the image editor module, which is not in this project: shows the photo it was
 * given and returns.
 */
public class EditImageActivity extends PhotoEditorActivity {
    public static void start(Activity activity, String imagePath, String outputPath, String mode) {
        activity.startActivity(new Intent(activity, EditImageActivity.class).putExtra(EXTRA_EDITOR_IMAGE_PATH, imagePath));
    }
}
