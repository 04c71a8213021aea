/*
 * Touch listener that dismisses transient controls. It closes the more menu if it is open, hides
 * the exposure panel and clears the exposureAdjusting and focusAdjusting flags.
 */
package com.camera.prettyeditor.pro.main.ui;

import android.view.MotionEvent;
import android.view.View;

final class MoreMenuTouchListener
        implements View.OnTouchListener
{
    final CameraMainActivity activity;

    MoreMenuTouchListener(CameraMainActivity cameramainactivity)
    {
        activity = cameramainactivity;
    }

    /**
     * Fires on every touch event, not only on taps, so a drag repeats these calls. The event is
     * always consumed.
     */
    @Override
    public final boolean onTouch(View view, MotionEvent motionevent)
    {
        if (activity.moreButton.isSelected())
        {
            activity.hideMoreMenu();
        }
        // hideExposurePanel runs on every event, whether or not the more menu was open.
        activity.hideExposurePanel();
        if (activity.exposureAdjusting)
        {
            activity.exposureAdjusting = false;
        }
        if (activity.focusAdjusting)
        {
            activity.focusAdjusting = false;
        }
        return true;
    }
}
