/*
 * Second half of a mode switch, posted by ModeMenuRefreshRunnable 100 ms after its menu refresh.
 * It reaches the activity through parent.handler.activity. It finishes a flagged camera reopen,
 * then sets which mode controls are visible from IndicatorState's current index and the activity's
 * overlayVisible flag.
 */
package com.camera.prettyeditor.pro.main.ui;

import android.view.View;
import android.widget.RelativeLayout;

import com.camera.prettyeditor.pro.R;
import com.camera.prettyeditor.pro.main.indicator.IndicatorState;

/**
 * Applies a pending mode switch, then shows or hides the mode-specific controls for the current
 * indicator index.
 */
final class ModeControlsRunnable
    implements Runnable
{

    @Override
    public final void run()
    {
        if(parent.handler.activity.needsReopen)
        {
            // Cleared before onModeSwitched runs, so that call cannot trigger the switch a second
            // time.
            parent.handler.activity.needsReopen = false;
            parent.handler.activity.reopenCamera();
        }
        // At index 5 the pro controls are shown and the filter button is hidden; at any other
        // index the filter button is shown again.
        if(IndicatorState.getCurrentIndex() == 5)
        {
            ((RelativeLayout)parent.handler.activity.findViewById(R.id.pro_mode)).setVisibility(View.VISIBLE);
            // overlayVisible, which a preview tap sets when it slides the tab row down, decides
            // what is restored. With the flag clear, the tab row's translation is reset. With it
            // set, the hide/show bar is made opaque.
            if(!parent.handler.activity.overlayVisible)
            {
                // Duration 0 snaps the tab row back into place at once.
                parent.handler.activity.horizontalScrollLayout.animate().translationY(0.0F).setDuration(0L).start();
                parent.handler.activity.hintIcon.setVisibility(View.GONE);
            } else
            {
                // Duration 0 makes the bar fully opaque at once, and the hint icon is shown with
                // it.
                parent.handler.activity.proModeHideShowLayout.animate().alpha(1.0F).setDuration(0L).start();
                parent.handler.activity.hintIcon.setVisibility(View.VISIBLE);
            }
            // filterButton may be null, so it is checked before use.
            if(parent.handler.activity.filterButton != null)
                parent.handler.activity.filterButton.setVisibility(View.GONE);
        } else
        {
            // Leaving index 5 does not hide pro_mode here, only restores the filter button.
            if(parent.handler.activity.filterButton != null)
                parent.handler.activity.filterButton.setVisibility(View.VISIBLE);
            // Clicks the right panel only when isCapturing2 is set and the panel exists.
            if(parent.handler.activity.isCapturing2 && parent.handler.activity.rightPanel != null)
                parent.handler.activity.rightPanel.performClick();
        }
    }

    /**
     * The refresh runnable that posted this one. Its handler field is the only route to the
     * activity.
     */
    final ModeMenuRefreshRunnable parent;

    ModeControlsRunnable(ModeMenuRefreshRunnable parentRunnable)
    {
        parent = parentRunnable;
    }
}
