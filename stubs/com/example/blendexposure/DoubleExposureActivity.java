package com.example.blendexposure;

import com.image.singleselector.PhotoEditorActivity;

/**
 * Stand-in for the double exposure module, which is not in this project: an empty screen that
 * returns.
 */
public class DoubleExposureActivity extends PhotoEditorActivity {
}
