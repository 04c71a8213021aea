/*
 * Handles a tap on the hint icon. The tap slides the tab row and the show/hide bar up by the tab
 * row's current height over 200 ms, fades both to full opacity, hides the icon, and clears
 * overlayVisible.
 */
package com.camera.prettyeditor.pro.main.ui;

import android.view.View;

/**
 * Slides the tab row and the show/hide bar up by the row height and fades them in, only while the
 * overlay is shown.
 */
final class HintIconClickListener
    implements android.view.View.OnClickListener
{

    HintIconClickListener(CameraMainActivity camera)
    {
        activity = camera;
    }

    @Override
    public final void onClick(View view)
    {
        // The height is read at tap time, so the slide distance matches the row's current layout.
        float f = activity.horizontalScrollLayout.getHeight();
        // translationYBy is relative, so without this flag check repeated taps would keep moving
        // the views up.
        if(activity.overlayVisible)
        {
            activity.horizontalScrollLayout.animate().translationYBy(-f).alpha(1.0F).setDuration(200L).start();
            activity.proModeHideShowLayout.animate().translationYBy(-f).alpha(1.0F).setDuration(200L).start();
            // The icon that was tapped hides itself, so it can no longer receive the tap.
            activity.hintIcon.setVisibility(View.GONE);
            // Cleared so a second tap does nothing until the overlay is shown again.
            activity.overlayVisible = false;
        }
    }

    final CameraMainActivity activity;
}
