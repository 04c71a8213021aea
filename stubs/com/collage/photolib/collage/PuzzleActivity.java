package com.collage.photolib.collage;

import android.app.Activity;
import android.content.Intent;

import com.image.singleselector.PhotoEditorActivity;

import java.util.ArrayList;

/**
 * Stand-in for the collage module, which is not in this project: takes the photos it is given
 * (EXTRA_PUZZLE_PATHS), shows the first and returns.
 */
public class PuzzleActivity extends PhotoEditorActivity {
    public static final String EXTRA_PUZZLE_PATHS = "extra_puzzle_paths";

    public static void start(Activity activity, ArrayList<String> paths) {
        activity.startActivity(new Intent(activity, PuzzleActivity.class)
                .putStringArrayListExtra(EXTRA_PUZZLE_PATHS, paths)
                .putExtra(EXTRA_EDITOR_IMAGE_PATH, paths.isEmpty() ? null : paths.get(0)));
    }
}
