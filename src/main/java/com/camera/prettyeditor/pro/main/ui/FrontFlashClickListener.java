/*
 * Handles a tap on the front-camera flash button. It moves flashMode2 through a three-state cycle,
 * updates the icon, and saves each new state under preference_front_flash. KakaApp.frontFlashOn
 * holds a shared copy of the "on" state. Entering led_on applies screen-light exposure, and
 * leaving it resets exposure.
 */
package com.camera.prettyeditor.pro.main.ui;

import android.preference.PreferenceManager;
import android.view.View;

import com.camera.prettyeditor.pro.R;
import com.camera.prettyeditor.pro.main.util.DoubleClickChecker;

    final class FrontFlashClickListener implements View.OnClickListener {
        final CameraMainActivity activity;

        FrontFlashClickListener(final CameraMainActivity activity) {
            this.activity = activity;
        }

        /**
         * Front flash button. It cycles off, then on, then led_on, then back to off. It does
         * nothing while pro mode is visible.
         */
        @Override
        public final void onClick(final View view) {
            activity.cancelToast();
            activity.hideBadgeText();
            // Repeat taps are detected using the view id stored in KakaApp.frontFlashViewId.
            if (DoubleClickChecker.isDoubleClick(KakaApp.frontFlashViewId)) {
                return;
            }
            // Stops here unless CameraMainActivity.isFirstLaunch is true.
            if (!CameraMainActivity.isFirstLaunch) {
                return;
            }
            if (!activity.isProModeVisible()) {
                // An open panel is closed before the flash state changes.
                if (activity.isAnimating) {
                    activity.hidePanel();
                }
                // A flashMode2 value outside the three known strings matches no branch, so the
                // click has no effect.
                if (activity.flashMode2.equals("front_flash_off")) {
                    // KakaApp.frontFlashOn is true only in the front_flash_on state. Both other
                    // states clear it.
                    KakaApp.frontFlashOn = true;
                    activity.flashMode2 = "front_flash_on";
                    activity.flashButton2.setImageResource(R.drawable.ic_flash_on);
                    PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("preference_front_flash", "front_flash_on").apply();
                }
                else if (activity.flashMode2.equals("front_flash_on")) {
                    KakaApp.frontFlashOn = false;
                    // Screen-light exposure is applied as the button enters led_on, before the new
                    // state is saved.
                    CameraMainActivity.applyScreenLightExposure(activity);
                    activity.flashMode2 = "front_led_on";
                    activity.flashButton2.setImageResource(R.drawable.ic_led_on);
                    PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("preference_front_flash", "front_led_on").apply();
                }
                else if (activity.flashMode2.equals("front_led_on")) {
                    KakaApp.frontFlashOn = false;
                    // Leaving led_on resets exposure before the stored value returns to off.
                    activity.resetExposure();
                    activity.flashMode2 = "front_flash_off";
                    activity.flashButton2.setImageResource(R.drawable.ic_flash_off);
                    PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("preference_front_flash", "front_flash_off").apply();
                }
            }
        }
    }
