package com.cutout;

import android.os.Bundle;

import com.image.singleselector.PhotoEditorActivity;

/**
 * Stand-in for the cutout module, which is not in this project: shows the photo it was given
 * (CUTOUT_EXTRA_SOURCE) and returns.
 */
public class CutOutActivity extends PhotoEditorActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra(EXTRA_EDITOR_IMAGE_PATH, getIntent().getStringExtra("CUTOUT_EXTRA_SOURCE"));
        super.onCreate(savedInstanceState);
    }
}
