package com.camera.prettyeditor.pro.main.ui;

import android.preference.PreferenceManager;
import android.view.View;

import com.camera.prettyeditor.pro.R;
import com.camera.prettyeditor.pro.main.util.DoubleClickChecker;

    final class FrontFlashClickListener implements View.OnClickListener {
        final CameraMainActivity this$0;

        FrontFlashClickListener(final CameraMainActivity this$0) {
            this.this$0 = this$0;
        }

        /**
         * Front flash button. It cycles off, then on, then led_on, then back to off. It does
         * nothing while pro mode is visible.
         */
        @Override
        public final void onClick(final View view) {
            this.this$0.cancelToast();
            this.this$0.hideBadgeText();
            if (DoubleClickChecker.isDoubleClick(KakaApp.frontFlashViewId)) {
                return;
            }
            if (!CameraMainActivity.isFirstLaunch) {
                return;
            }
            if (!this.this$0.isProModeVisible()) {
                if (this.this$0.isAnimating) {
                    this.this$0.hidePanel();
                }
                // A flashMode2 value outside the three known strings matches no branch, so the
                // click has no effect.
                if (this.this$0.flashMode2.equals("front_flash_off")) {
                    // KakaApp.frontFlashOn is true only in the front_flash_on state. Both other
                    // states clear it.
                    KakaApp.frontFlashOn = true;
                    this.this$0.flashMode2 = "front_flash_on";
                    this.this$0.flashButton2.setImageResource(R.drawable.ic_flash_on);
                    PreferenceManager.getDefaultSharedPreferences(this.this$0).edit().putString("preference_front_flash", "front_flash_on").apply();
                }
                else if (this.this$0.flashMode2.equals("front_flash_on")) {
                    KakaApp.frontFlashOn = false;
                    CameraMainActivity.applyScreenLightExposure(this.this$0);
                    this.this$0.flashMode2 = "front_led_on";
                    this.this$0.flashButton2.setImageResource(R.drawable.ic_led_on);
                    PreferenceManager.getDefaultSharedPreferences(this.this$0).edit().putString("preference_front_flash", "front_led_on").apply();
                }
                else if (this.this$0.flashMode2.equals("front_led_on")) {
                    KakaApp.frontFlashOn = false;
                    // Leaving led_on resets exposure before the stored value returns to off.
                    this.this$0.resetExposure();
                    this.this$0.flashMode2 = "front_flash_off";
                    this.this$0.flashButton2.setImageResource(R.drawable.ic_flash_off);
                    PreferenceManager.getDefaultSharedPreferences(this.this$0).edit().putString("preference_front_flash", "front_flash_off").apply();
                }
            }
        }
    }
