package com.photo.seniorEditor.lightandshadow;

import android.app.Activity;

import standin.StandInActivity;

/**
 * Stand-in for the maker's colour correction module (repair, curve, HSL, partial; not in this
 * project): shows the photo it was given and returns.
 */
public class ColorCorrectionActivity extends StandInActivity {

    public static void launch(Activity activity, String path, String savePath) {
        open(activity, ColorCorrectionActivity.class, path);
    }
}
