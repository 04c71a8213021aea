package com.camera.prettyeditor.pro.main.ui;

/**
 * Resets the orientation helper and then repaints the indicator colors.
 */
final class CameraMainActivity$79$1
    implements Runnable
{

    @Override
    public final void run()
    {
        outer.activity.orientationHelper.reset();
        outer.activity.updateIndicatorColors();
    }

    final CameraMainActivity$79 outer;

    CameraMainActivity$79$1(CameraMainActivity$79 outerListener)
    {
        outer = outerListener;
    }
}
