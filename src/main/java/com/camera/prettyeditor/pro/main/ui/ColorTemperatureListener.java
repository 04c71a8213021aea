/*
 * Maps a seek bar temperature to a white balance strength on the renderer. While the pro mode is
 * hidden, it also saves the raw value in the default shared preferences.
 */
package com.camera.prettyeditor.pro.main.ui;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.camera.prettyeditor.pro.main.ui.module.ColorTemperatureSeekBar;

// Applies the color temperature and stores it unless the pro mode is visible.
final class ColorTemperatureListener implements ColorTemperatureSeekBar.TemperatureChangeListener {
    private final CameraMainActivity owner;

    ColorTemperatureListener(CameraMainActivity activity) {
        owner = activity;
    }

    @Override
    public final void onTemperatureChanged(int temperature) {
        // 50 gives strength 0, and the slope below 50 is half the slope above it. For example, 0
        // gives -0.3 and 100 gives 0.6.
        if (temperature < 50) {
            owner.glRender.setWhiteBalanceStrength((temperature - 50) * 3.0f / 500.0f);
        } else {
            owner.glRender.setWhiteBalanceStrength((temperature - 50) * 3.0f / 250.0f);
        }
        if (!owner.isProModeVisible()) {
            SharedPreferences sharedPreferences =
                    PreferenceManager.getDefaultSharedPreferences(owner);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // The stored value is the raw seek bar value, not the computed strength.
            editor.putInt("preference_color_temperature_value", temperature);
            editor.apply();
        }
    }
}
