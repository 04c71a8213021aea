/*
 * Toggles the camera preview between the 16:9 and 4:3 aspect ratios on click. It first closes any
 * open panel or grid menu and passes an in-progress capture to the right panel. It then flips the
 * static fullScreenMode flag, swaps the button icon, sets the ratio on posture and shows the
 * mode-switch mask.
 */
package com.camera.prettyeditor.pro.main.ui;

import android.view.View;

import com.camera.prettyeditor.pro.R;
import com.camera.prettyeditor.pro.main.indicator.IndicatorState;

    final class RatioClickListener implements View.OnClickListener {
        final CameraMainActivity activity;

        RatioClickListener(final CameraMainActivity activity) {
            this.activity = activity;
        }

        /**
         * Aspect ratio toggle. It works only at indicator index 2 and flips between full screen
         * (16:9) and 4:3.
         */
        @Override
        public final void onClick(final View view) {
            // Clicks are also dropped whenever isFirstLaunch is false; RendererTransitionRunnable
            // sets it true when its transition finishes.
            if (IndicatorState.getCurrentIndex() != 2 || !CameraMainActivity.isFirstLaunch) {
                return;
            }
            if (activity.isAnimating) {
                activity.hidePanel();
                if (activity.menuExpanded) {
                    activity.menuExpanded = false;
                }
                if (activity.subMenuExpanded) {
                    activity.subMenuExpanded = false;
                }
            }
            if (activity.isGridSelected()) {
                activity.hideMoreMenu();
            }
            // A capture in progress is handed to the right panel's click before the ratio changes.
            if (activity.isCapturing2 && activity.rightPanel != null) {
                activity.rightPanel.performClick();
            }
            // fullScreenMode is static, so the chosen ratio is shared by every instance of the
            // activity class rather than held per instance.
            if (!CameraMainActivity.fullScreenMode) {
                activity.ratioButton.setImageResource(R.drawable.ic_ratio_fs);
                CameraMainActivity.fullScreenMode = true;
                activity.indicatorClicked = false;
                // 1.7777778 is 16/9, which pairs with the full-screen icon. 1.3333334 below is
                // 4/3.
                activity.posture.setRatio(1.7777778f);
                CameraMainActivity.showModeSwitchMask(activity);
            }
            else {
                activity.ratioButton.setImageResource(R.drawable.ic_ratio_4x3);
                CameraMainActivity.fullScreenMode = false;
                activity.indicatorClicked = false;
                activity.posture.setRatio(1.3333334f);
                CameraMainActivity.showModeSwitchMask(activity);
            }
        }
    }
