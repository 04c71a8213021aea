/*
 * Clears all filter and beauty effects on click, hides the right panel, and decides whether the
 * beauty button stays visible afterward.
 */
package com.camera.prettyeditor.pro.main.ui;

import android.view.View;

import com.camera.prettyeditor.pro.main.util.ClickGuard;

    final class ResetEffectsClickListener implements View.OnClickListener {
        final CameraMainActivity activity;

        ResetEffectsClickListener(CameraMainActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onClick(View view) {
            // Same fast-click guard as the filter reset, but the context comes from a different
            // source.
            if (ClickGuard.isFastClick(com.blankj.utilcode.util.ActivityUtils.getTopActivity())) {
                return;
            }
            // The visibility check below reads filterActive and beautyActive after resetAllEffects
            // has run, so it sees the state that call leaves behind.
            activity.resetAllEffects();
            activity.rightPanel.setVisibility(View.INVISIBLE);
            activity.beautyButton.setVisibility(View.INVISIBLE);
            // The compare button stays shown while a filter or beauty remains active.
            if (activity.filterActive || activity.beautyActive) {
                activity.beautyButton.setVisibility(View.VISIBLE);
            }
        }
    }
