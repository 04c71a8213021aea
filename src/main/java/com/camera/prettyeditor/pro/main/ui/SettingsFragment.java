package com.camera.prettyeditor.pro.main.ui;

import android.preference.PreferenceFragment;

/**
 * The settings list that CameraSettingsActivity hosts in R.id.prefs_container. Its preferences
 * come with the settings screen's issue; until then the list is empty.
 */
public class SettingsFragment extends PreferenceFragment {
}
