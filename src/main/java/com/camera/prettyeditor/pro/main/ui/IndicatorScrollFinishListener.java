/*
 * Finishes a mode switch once the indicator scroller stops. It consumes the IndicatorState.busy
 * flag and calls updateIndicatorColors. It then sets food and pro mode and the collage, speed and
 * night entries of menuItemStates from the current index, notifying moreAdapter after each change.
 * The flash icon on flashButton2 follows food mode. As its last step it posts two runnables on the
 * scroller at 300 and 350 ms, so the delayed work runs after all of this state is in place.
 */
package com.camera.prettyeditor.pro.main.ui;

import android.app.Fragment;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.View;

import com.camera.prettyeditor.pro.R;
import com.camera.prettyeditor.pro.main.indicator.IndicatorScroller;
import com.camera.prettyeditor.pro.main.indicator.IndicatorState;

/**
 * Settles menu and flash state for the new mode once the indicator scroll ends, then schedules the
 * two delayed runnables.
 */
final class IndicatorScrollFinishListener
        implements IndicatorScroller.ScrollFinishedListener
{
    /**
     * Set once; all state written below lives on this activity.
     */
    final CameraMainActivity activity;

    IndicatorScrollFinishListener(CameraMainActivity cameramainactivity)
    {
        activity = cameramainactivity;
    }

    @Override
    public final void onScrollFinished()
    {
        // Runs only when both flags are set. busy is cleared first, so a repeated finish callback
        // for the same scroll does nothing.
        if (!IndicatorState.autoHideEnabled || !IndicatorState.busy)
        {
            return;
        }
        IndicatorState.busy = false;
        activity.updateIndicatorColors();
        // Food mode is left for modes 2, 3 and 5 and entered only for mode 4.
        if (IndicatorState.getCurrentIndex() == 2)
        {
            activity.exitFoodMode();
        } else
        if (IndicatorState.getCurrentIndex() == 3)
        {
            activity.exitFoodMode();
            // For 3 and 4, enterProMode runs only while isProModeVisible returns true; mode 2
            // never calls it.
            if (activity.isProModeVisible())
            {
                activity.enterProMode();
            }
        } else
        if (IndicatorState.getCurrentIndex() == 4)
        {
            if (activity.isProModeVisible())
            {
                activity.enterProMode();
            }
            activity.enableFoodMode();
        } else
        if (IndicatorState.getCurrentIndex() == 5)
        {
            activity.exitFoodMode();
            // Mode 5 leaves food mode and then calls resetProMode; modes 0 and 1 match none of
            // these branches.
            activity.resetProMode();
        }
        // In menuItemStates, entry 9 is collage, 12 is night and 13 is speed. Collage is offered
        // only in modes 2 and 3. In other modes, the collage fragment is reset by clicking its 1x1
        // button, if the fragment and its view exist.
        if (IndicatorState.getCurrentIndex() == 2 || IndicatorState.getCurrentIndex() == 3)
        {
            activity.menuItemStates.set(9, "collage_off");
            activity.moreAdapter.notifyDataSetChanged();
        } else
        {
            // Example: settling on 0 marks collage as "collage_useless" and clicks the fragment's
            // 1x1 button when its view exists.
            activity.menuItemStates.set(9, "collage_useless");
            activity.moreAdapter.notifyDataSetChanged();
            Fragment fragment = activity.getFragmentManager().findFragmentById(R.id.fragment_collage);
            if (fragment != null)
            {
                View view = fragment.getView();
                if (view != null)
                {
                    view.findViewById(R.id.ib_ratio_1x1).performClick();
                }
            }
        }
        // Speed is offered only in modes 0 and 1 on API 21 or later. Its on/off state follows
        // "preference_video_speed_value".
        if (IndicatorState.getCurrentIndex() != 1 && IndicatorState.getCurrentIndex() != 0)
        {
            activity.menuItemStates.set(13, "speed_useless");
            activity.moreAdapter.notifyDataSetChanged();
        } else
        {
            // Below API 21, speed stays "speed_useless" even in a video mode.
            if (Build.VERSION.SDK_INT < 21)
            {
                activity.menuItemStates.set(13, "speed_useless");
                activity.moreAdapter.notifyDataSetChanged();
            } else
            if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("preference_video_speed_value", false))
            {
                activity.menuItemStates.set(13, "speed_on");
                activity.moreAdapter.notifyDataSetChanged();
            } else
            {
                activity.menuItemStates.set(13, "speed_off");
                activity.moreAdapter.notifyDataSetChanged();
            }
        }
        // In mode 5, night mode is switched off before the entry becomes "night_useless". In other
        // modes, an existing "night_on" is kept.
        if (IndicatorState.getCurrentIndex() == 5)
        {
            if (activity.menuItemStates.get(12).equals("night_on"))
            {
                activity.disableNightMode();
            }
            activity.menuItemStates.set(12, "night_useless");
            activity.moreAdapter.notifyDataSetChanged();
            // isSceneReady is false only after settling on 5, and true after any other index.
            activity.isSceneReady = false;
        } else
        {
            if (!activity.menuItemStates.get(12).equals("night_on"))
            {
                // Example: a "night_useless" left from mode 5 becomes "night_off" on moving to 2,
                // while "night_on" is kept.
                activity.menuItemStates.set(12, "night_off");
                activity.moreAdapter.notifyDataSetChanged();
            }
            activity.isSceneReady = true;
        }
        // This exits food mode for every index but 4, including 0 and 1, which the chain above
        // skips; for 2, 3 and 5, exitFoodMode runs twice.
        if (IndicatorState.getCurrentIndex() != 4)
        {
            activity.exitFoodMode();
            if (activity.flashButton2 != null)
            {
                activity.flashButton2.setImageResource(R.drawable.ic_flash_off);
            }
        } else
        if (activity.flashButton2 != null)
        {
            // In mode 4, flashButton2 shows the food flash icon; it is null-checked in both
            // branches.
            activity.flashButton2.setImageResource(R.drawable.ic_food_flash_off);
        }
        // Both runnables go through the scroller's UI-thread queue, so the 300 ms one runs before
        // the 350 ms one.
        activity.indicatorScroller.postDelayed(new ScrollModeControlsRunnable(this), 300L);
        activity.indicatorScroller.postDelayed(new ScrollTransitionEndRunnable(this), 350L);
    }
}
