/*
 * Runs 400 ms after ModeSwitchHandler handles message 1 and brings the more-menu state strings
 * into line with the mode now selected in IndicatorState, notifying moreAdapter after each change
 * so the list redraws. It also leaves night and food mode where the new index does not allow them
 * and sets isSceneReady. IndicatorState.busy works as a one-shot token: the handler sets it and
 * this run clears it, so each switch yields one refresh. It ends by chaining
 * ModeTransitionEndRunnable and ModeControlsRunnable onto indicatorScroller's queue.
 */
package com.camera.prettyeditor.pro.main.ui;

import android.app.Fragment;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.View;

import com.camera.prettyeditor.pro.R;
import com.camera.prettyeditor.pro.main.indicator.IndicatorState;

/**
 * Refreshes more-menu entries 9 (collage), 13 (speed) and 12 (night) in menuItemStates for the
 * current indicator index, then schedules two follow-up runnables.
 */
final class ModeMenuRefreshRunnable implements Runnable {
    /**
     * Handler that scheduled this run. The chained runnables reach the activity through it.
     */
    final ModeSwitchHandler handler;

    ModeMenuRefreshRunnable(ModeSwitchHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        String nightState;
        // busy is consumed here, so a second queued run does nothing until message 1 sets it
        // again.
        if (IndicatorState.busy) {
            IndicatorState.busy = false;
            // Collage is offered only at index 2 or 3. Elsewhere it is marked useless, and an
            // attached collage fragment with a view is reset by clicking its 1x1 ratio button.
            if (IndicatorState.getCurrentIndex() == 2 ||
                    IndicatorState.getCurrentIndex() == 3) {
                // Index 2 or 3 sets the entry to off even when collage was on, so a switch always
                // starts these modes with collage off.
                handler.activity.menuItemStates.set(9, "collage_off");
                handler.activity.moreAdapter.notifyDataSetChanged();
            } else {
                handler.activity.menuItemStates.set(9, "collage_useless");
                handler.activity.moreAdapter.notifyDataSetChanged();
                Fragment fragment =
                        handler.activity.getFragmentManager()
                                .findFragmentById(R.id.fragment_collage);
                // findFragmentById and getView can both return null, so each is checked before the
                // click.
                if (fragment != null) {
                    View view = fragment.getView();
                    if (view != null) {
                        // The click goes through the fragment's own button logic, so its ratio
                        // reset runs as if the user had pressed 1x1.
                        view.findViewById(R.id.ib_ratio_1x1).performClick();
                    }
                }
            }

            if (IndicatorState.getCurrentIndex() == 1 ||
                    IndicatorState.getCurrentIndex() == 0) {
                // Speed needs SDK 21 or newer. Below that, and at any index other than 0 or 1, it
                // is marked useless.
                if (Build.VERSION.SDK_INT >= 21) {
                    // A missing key reads as false, so a fresh install shows speed_off at index 0
                    // or 1.
                    boolean enabled =
                            PreferenceManager.getDefaultSharedPreferences(
                                    handler.activity)
                                    .getBoolean("preference_video_speed_value",
                                            false);
                    if (enabled) {
                        handler.activity.menuItemStates.set(13, "speed_on");
                        handler.activity.moreAdapter.notifyDataSetChanged();
                    } else {
                        handler.activity.menuItemStates.set(13, "speed_off");
                        handler.activity.moreAdapter.notifyDataSetChanged();
                    }
                } else {
                    handler.activity.menuItemStates.set(13, "speed_useless");
                    handler.activity.moreAdapter.notifyDataSetChanged();
                }
            } else {
                handler.activity.menuItemStates.set(13, "speed_useless");
                handler.activity.moreAdapter.notifyDataSetChanged();
            }

            // At index 5, night mode is switched off first if it was on. It is then marked useless
            // and the scene marked not ready. Elsewhere "night_on" is kept, and any other state
            // becomes "night_off".
            if (IndicatorState.getCurrentIndex() == 5) {
                nightState =
                        handler.activity.menuItemStates.get(12);
                // equals is called on the stored value, so entry 12 must hold a non-null string
                // here.
                if (nightState.equals("night_on")) {
                    // Night mode is turned off while the on state can still be seen. Once the
                    // entry is overwritten below, that state is lost.
                    handler.activity.disableNightMode();
                }
                handler.activity.menuItemStates.set(12, "night_useless");
                handler.activity.moreAdapter.notifyDataSetChanged();
                handler.activity.isSceneReady = false;
            } else {
                nightState =
                        handler.activity.menuItemStates.get(12);
                // Example: leaving index 5 finds night_useless and turns it into night_off, so
                // night is offered again.
                if (!nightState.equals("night_on")) {
                    handler.activity.menuItemStates.set(12, "night_off");
                    handler.activity.moreAdapter.notifyDataSetChanged();
                }
                handler.activity.isSceneReady = true;
            }

            // Every index except 4 exits food mode. Index 4 keeps it and uses the food flash icon.
            if (IndicatorState.getCurrentIndex() != 4) {
                // exitFoodMode is called on every switch away from index 4, whether or not food
                // mode was active.
                handler.activity.exitFoodMode();
                if (handler.activity.flashButton2 != null) {
                    handler.activity.flashButton2
                            .setImageResource(R.drawable.ic_flash_off);
                }
            } else if (handler.activity.flashButton2 != null) {
                handler.activity.flashButton2
                        .setImageResource(R.drawable.ic_food_flash_off);
            }

            // The 50 ms runnable posted next runs before this 100 ms one.
            handler.activity.indicatorScroller
                    .postDelayed(new ModeControlsRunnable(this), 100L);
            // Both follow-ups are posted to the same view, so they run on its thread in order of
            // their delays.
            handler.activity.indicatorScroller
                    .postDelayed(new ModeTransitionEndRunnable(this), 50L);
        }
    }
}
