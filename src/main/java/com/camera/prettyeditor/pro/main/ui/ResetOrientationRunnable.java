/*
 * Reaches the activity through its ModeSwitchHandler, and always runs the reset before the
 * repaint.
 */
package com.camera.prettyeditor.pro.main.ui;

/**
 * Resets the orientation helper and then repaints the indicator colors.
 */
final class ResetOrientationRunnable
    implements Runnable
{

    @Override
    public final void run()
    {
        outer.activity.orientationHelper.reset();
        outer.activity.updateIndicatorColors();
    }

    final ModeSwitchHandler outer;

    ResetOrientationRunnable(ModeSwitchHandler outerListener)
    {
        outer = outerListener;
    }
}
