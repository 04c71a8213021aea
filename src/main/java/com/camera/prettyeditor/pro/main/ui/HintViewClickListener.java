/*
 * Handles a tap on the hint view. The views move up by the tab row's height at tap time and become
 * fully opaque, the hint icon is hidden, and overlayVisible is cleared.
 */
package com.camera.prettyeditor.pro.main.ui;

import android.view.View;

/**
 * Same slide-up as the other overlay click handler, attached to a different view.
 */
final class HintViewClickListener
    implements android.view.View.OnClickListener
{

    HintViewClickListener(CameraMainActivity camera)
    {
        activity = camera;
    }

    @Override
    public final void onClick(View view)
    {
        // Read at click time, so the distance is the row's laid-out height and is 0 before layout.
        float f = activity.horizontalScrollLayout.getHeight();
        // translationYBy is relative, so this check stops repeated taps from moving the views
        // further.
        if(activity.overlayVisible)
        {
            activity.horizontalScrollLayout.animate().translationYBy(-f).alpha(1.0F).setDuration(200L).start();
            activity.proModeHideShowLayout.animate().translationYBy(-f).alpha(1.0F).setDuration(200L).start();
            activity.hintIcon.setVisibility(View.GONE);
            activity.overlayVisible = false;
        }
    }

    final CameraMainActivity activity;
}
