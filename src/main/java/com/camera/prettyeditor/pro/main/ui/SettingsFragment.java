/*
 * Builds a preference screen from the camera_settings XML resource when the fragment is created.
 * PreferenceFragment then reads and writes each preference's value through the app's default
 * SharedPreferences.
 */
package com.camera.prettyeditor.pro.main.ui;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.camera.prettyeditor.pro.R;

/**
 * The settings list that CameraSettingsActivity hosts in R.id.prefs_container: each setting is
 * kept in the default preferences under the key the camera reads; the last entry opens the
 * privacy policy.
 */
public class SettingsFragment extends PreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.camera_settings);
    }
}
