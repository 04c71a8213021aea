/*
 * Updates the camera screen's controls once an indicator scroll has settled, reading the mode from
 * IndicatorState.getCurrentIndex(). It first reopens the camera if a reopen is pending. For index
 * 5 it then shows the pro_mode layout and hides the filter button; for any other index it shows
 * the filter button instead. Finally it resets the front flash for modes other than 4 and 5. All
 * the state it reads and writes lives on the activity reached through the listener's activity
 * field.
 */
package com.camera.prettyeditor.pro.main.ui;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.camera.prettyeditor.pro.R;
import com.camera.prettyeditor.pro.main.indicator.IndicatorState;

/**
 * Runs 300 ms after an indicator scroll finishes, ahead of ScrollTransitionEndRunnable at 350 ms.
 */
final class ScrollModeControlsRunnable
        implements Runnable
{
    final IndicatorScrollFinishListener listener;

    ScrollModeControlsRunnable(IndicatorScrollFinishListener camera_mainactivity_81)
    {
        listener = camera_mainactivity_81;
    }

    @Override
    public final void run()
    {
        // The flag is cleared before reopenCamera, so a later run does not reopen the camera
        // again.
        if (listener.activity.needsReopen)
        {
            listener.activity.needsReopen = false;
            listener.activity.reopenCamera();
        }
        // Index 5 is the only index that shows the pro_mode layout, and this runnable never hides
        // it again for other indexes.
        if (IndicatorState.getCurrentIndex() == 5)
        {
            ((RelativeLayout)listener.activity.findViewById(R.id.pro_mode)).setVisibility(RelativeLayout.VISIBLE);
            // Without the overlay, the scroll strip returns to translationY 0 and the hint is
            // hidden. With it, the hide/show layout is faded in and the hint is shown.
            if (!listener.activity.overlayVisible)
            {
                listener.activity.horizontalScrollLayout.animate().translationY(0.0F).setDuration(0L).start();
                listener.activity.hintIcon.setVisibility(FrameLayout.GONE);
            } else
            {
                listener.activity.proModeHideShowLayout.animate().alpha(1.0F).setDuration(0L).start();
                listener.activity.hintIcon.setVisibility(FrameLayout.VISIBLE);
            }
            // filterButton may be null, so both branches check it before changing its visibility.
            if (listener.activity.filterButton != null)
            {
                listener.activity.filterButton.setVisibility(Button.GONE);
            }
        } else
        {
            if (listener.activity.filterButton != null)
            {
                listener.activity.filterButton.setVisibility(Button.VISIBLE);
            }
            // Only when isCapturing2 is set and rightPanel exists is a synthetic click sent to
            // rightPanel, which runs whatever click listener that view has.
            if (listener.activity.isCapturing2 && listener.activity.rightPanel != null)
            {
                listener.activity.rightPanel.performClick();
            }
        }
        // On the front camera, every mode other than 4 and 5 starts with flashButton2 at
        // "front_flash_off".
        if (IndicatorState.getCurrentIndex() != 4 && IndicatorState.getCurrentIndex() != 5 && listener.activity.glRender.isFrontCamera)
        {
            listener.activity.flashButton2.setClickable(true);
            listener.activity.flashButton2.setImageResource(R.drawable.ic_flash_off);
            listener.activity.flashMode2 = "front_flash_off";
        }
    }
}
