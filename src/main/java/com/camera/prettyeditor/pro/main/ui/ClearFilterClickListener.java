/*
 * Clears the active filter on a tap, hides the left panel, shows the compare button only while an
 * effect or beauty remains, and returns a randomly chosen filter list to its start.
 */
package com.camera.prettyeditor.pro.main.ui;

import android.view.View;

import com.camera.prettyeditor.pro.main.util.ClickGuard;

    final class ClearFilterClickListener implements View.OnClickListener {
        final CameraMainActivity activity;

        ClearFilterClickListener(CameraMainActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onClick(View view) {
            // Drops taps that ClickGuard reports as coming too soon after the previous one.
            if (ClickGuard.isFastClick(KakaApp.appContext)) {
                return;
            }
            activity.clearFilter();
            activity.leftPanel.setVisibility(View.INVISIBLE);
            // Hidden first so that, after the check below, it ends visible only when an effect or
            // beauty is active.
            activity.beautyButton.setVisibility(View.INVISIBLE);
            // The compare button stays visible while an effect or beauty is still active.
            if (this.activity.effectActive || activity.beautyActive) {
                activity.beautyButton.setVisibility(View.VISIBLE);
            }
            if (activity.randomFilterApplied) {
                // Cleared before scrolling, so a later tap skips the scroll until a random filter
                // is applied again.
                this.activity.randomFilterApplied = false;
                // Jumping to position 6 first means the smooth scroll back to 0 covers at most six
                // items.
                this.activity.filterRecyclerView.scrollToPosition(6);
                this.activity.filterRecyclerView.smoothScrollToPosition(0);
            }
        }
    }
