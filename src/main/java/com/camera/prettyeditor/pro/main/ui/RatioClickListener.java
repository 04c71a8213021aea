package com.camera.prettyeditor.pro.main.ui;

import android.view.View;

import com.camera.prettyeditor.pro.R;
import com.camera.prettyeditor.pro.main.indicator.IndicatorState;

    final class RatioClickListener implements View.OnClickListener {
        final CameraMainActivity this$0;

        RatioClickListener(final CameraMainActivity this$0) {
            this.this$0 = this$0;
        }

        /**
         * Aspect ratio toggle. It works only at indicator index 2 and flips between full screen
         * (16:9) and 4:3.
         */
        @Override
        public final void onClick(final View view) {
            if (IndicatorState.getCurrentIndex() != 2 || !CameraMainActivity.isFirstLaunch) {
                return;
            }
            if (this.this$0.isAnimating) {
                this.this$0.hidePanel();
                if (this.this$0.menuExpanded) {
                    this.this$0.menuExpanded = false;
                }
                if (this.this$0.subMenuExpanded) {
                    this.this$0.subMenuExpanded = false;
                }
            }
            if (this.this$0.isGridSelected()) {
                this.this$0.hideMoreMenu();
            }
            // A capture in progress is handed to the right panel's click before the ratio changes.
            if (this.this$0.isCapturing2 && this.this$0.rightPanel != null) {
                this.this$0.rightPanel.performClick();
            }
            if (!CameraMainActivity.fullScreenMode) {
                this.this$0.ratioButton.setImageResource(R.drawable.ic_ratio_fs);
                CameraMainActivity.fullScreenMode = true;
                this.this$0.indicatorClicked = false;
                // 1.7777778 is 16/9, which pairs with the full-screen icon. 1.3333334 below is
                // 4/3.
                this.this$0.posture.setRatio(1.7777778f);
                CameraMainActivity.showModeSwitchMask(this.this$0);
            }
            else {
                this.this$0.ratioButton.setImageResource(R.drawable.ic_ratio_4x3);
                CameraMainActivity.fullScreenMode = false;
                this.this$0.indicatorClicked = false;
                this.this$0.posture.setRatio(1.3333334f);
                CameraMainActivity.showModeSwitchMask(this.this$0);
            }
        }
    }
