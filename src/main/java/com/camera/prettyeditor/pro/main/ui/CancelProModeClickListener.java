/*
 * Handles the tap that opens the pro settings panel. dismissPanels always runs first, so even a
 * tap that stops at a guard closes the open panels. Past the guards, the beauty, filter and
 * sticker buttons are hidden, pro mode is reset and R.id.pro_mode is shown, then the controls
 * enter by a slide or, when overlayVisible is true, by a fade.
 */
package com.camera.prettyeditor.pro.main.ui;

import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.RelativeLayout;

import com.camera.prettyeditor.pro.R;
import com.camera.prettyeditor.pro.main.indicator.IndicatorState;

    final class CancelProModeClickListener implements View.OnClickListener {
        final CameraMainActivity activity;

        CancelProModeClickListener(final CameraMainActivity activity) {
            this.activity = activity;
        }

        /**
         * Each early return ends the click. Pro mode visible, night mode on, or not in countdown
         * mode stops it before the pro panel is reached.
         */
        @Override
        public final void onClick(final View view) {
            this.activity.dismissPanels();
            if (this.activity.isProModeVisible()) {
                this.activity.enterProMode();
                return;
            }
            // Slot 12 of menuItemStates must be non-null here, or equals throws.
            if ((this.activity.menuItemStates.get(12)).equals("night_on")) {
                CameraMainActivity.showProNotInNightToast(this.activity);
                return;
            }
            if (!CameraMainActivity.isCountdownMode()) {
                return;
            }
            this.activity.exitFoodMode();
            // Food mode is exited first, but the pro panel opens only at indicator index 5.
            if (IndicatorState.getCurrentIndex() != 5) {
                return;
            }
            // INVISIBLE keeps the beauty and sticker buttons' space, while GONE also removes the
            // filter button's space.
            this.activity.beautyButton2.setVisibility(View.INVISIBLE);
            this.activity.filterButton.setVisibility(View.GONE);
            this.activity.stickerButton.setVisibility(View.INVISIBLE);
            this.activity.resetProMode();
            ((RelativeLayout)this.activity.findViewById(R.id.pro_mode)).setVisibility(View.VISIBLE);
            // The layout slides up from its own height to 0 over 600 ms. For example, with a
            // height of 200 it starts at translationY 200.
            final float n = this.activity.horizontalScrollLayout.getHeight();
            if (!this.activity.overlayVisible) {
                // If the layout has not been laid out yet its height is 0, so the slide runs from
                // 0 to 0 and shows no motion.
                final ObjectAnimator ofFloat = ObjectAnimator.ofFloat((Object)this.activity.horizontalScrollLayout, "translationY", new float[] { n, 0.0f });
                ofFloat.setDuration(600L);
                ofFloat.start();
                this.activity.hintIcon.setVisibility(View.GONE);
            }
            else {
                // When the overlay is visible, the layout fades in over 400 ms instead. The hint
                // icon appears only after the fade ends.
                final ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat((Object)this.activity.proModeHideShowLayout, "alpha", new float[] { 0.0f, 1.0f });
                ofFloat2.setDuration(400L);
                ofFloat2.start();
                // The listener added just after start still gets the end event, which comes on a
                // later frame.
                ofFloat2.addListener(new ProPanelFadeInListener(this));
            }
        }
    }
