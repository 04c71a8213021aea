/*
 * Handles a tap on the rear flash button, and chooses the next mode from the state of the
 * activity. HDR and food mode flip between flash_off and flash_torch. Every other case steps
 * through four modes and skips to the next only when the controller supports it. Each path keeps
 * activity.flashMode, the camera's mode and the button icon in step. Only food mode and the normal
 * cycle write preferences.
 */
package com.camera.prettyeditor.pro.main.ui;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.camera.prettyeditor.pro.R;
import com.camera.prettyeditor.pro.main.camera.CameraController;
import com.camera.prettyeditor.pro.main.util.ClickLimiter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

    final class FlashClickListener implements View.OnClickListener {
        final CameraMainActivity activity;

        FlashClickListener(final CameraMainActivity activity) {
            this.activity = activity;
        }

        /**
         * Flash button. HDR and food mode only toggle between off and torch. Other modes cycle
         * through the full list.
         */
        @Override
        public final void onClick(final View view) {
            // The toast and badge text are cleared even for clicks that the guards below reject.
            activity.cancelToast();
            activity.hideBadgeText();
            if (ClickLimiter.shouldSkip(activity.currentSceneName)) {
                return;
            }
            // The click goes on only while CameraMainActivity.isFirstLaunch is true.
            if (!CameraMainActivity.isFirstLaunch) {
                return;
            }
            final CameraController cameraManager = activity.cameraController.cameraManager;
            // HDR is tested before food mode, so with both on, the HDR branch runs and no
            // preference is written.
            if (activity.hdrOn) {
                // In HDR, any mode other than flash_off, including auto or on, goes to off.
                if (activity.flashMode.equals("flash_off")) {
                    activity.flashMode = "flash_torch";
                    cameraManager.setFlashMode("flash_torch");
                    activity.flashButton.setImageResource(R.drawable.ic_flash_on);
                    return;
                }
                activity.flashMode = "flash_off";
                cameraManager.setFlashMode("flash_off");
                activity.flashButton.setImageResource(R.drawable.ic_flash_off);
            } else if (activity.foodModeEnabled) {
                // Food mode stores the torch choice separately from preference_flash, so the
                // general flash setting is left untouched.
                final SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(activity).edit();
                if (activity.flashMode.equals("flash_off")) {
                    activity.flashMode = "flash_torch";
                    cameraManager.setFlashMode("flash_torch");
                    activity.flashButton.setImageResource(R.drawable.ic_food_flash_torch);
                    edit.putBoolean("preference_open_torch_in_food", true);
                }
                else {
                    activity.flashMode = "flash_off";
                    cameraManager.setFlashMode("flash_off");
                    activity.flashButton.setImageResource(R.drawable.ic_food_flash_off);
                    edit.putBoolean("preference_open_torch_in_food", false);
                }
                edit.apply();
            }
            else {
                // Cycle to the next flash mode, wrapping around to the first one.
                final List list = new ArrayList();
                list.add("flash_off");
                list.add("flash_auto");
                list.add("flash_on");
                list.add("flash_torch");
                // The list wraps from the last entry to the first: flash_torch at index 3 goes to
                // index 0, flash_off. An unknown mode gives indexOf -1, which also goes to index
                // 0.
                final String s = (String)list.get((list.indexOf(activity.flashMode) != list.size() - 1) ? (list.indexOf(activity.flashMode) + 1) : 0);
                // An unsupported next mode leaves flashMode unchanged, so the same mode is tried
                // again on the next click.
                if (activity.cameraController.supportsFlashMode(s)) {
                    final StringBuilder sb = new StringBuilder("main_click_");
                    sb.append(s);
                    cameraManager.setFlashMode(s);
                    // The icon is looked up by mode name and unboxed. A mode missing from the map
                    // would throw a NullPointerException at the cast.
                    final Map map = CameraMainActivity.buildFlashIconMap();
                    activity.flashButton.setImageResource((Integer)map.get(s));
                    activity.flashMode = s;
                }
                // This runs whether or not the mode changed, so the stored value always matches
                // flashMode.
                PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("preference_flash", activity.flashMode).apply();
            }
        }
    }
