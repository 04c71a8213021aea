/*
 * Final step of a mode switch, posted by ModeMenuRefreshRunnable 50 ms after its menu refresh, so
 * it runs before ModeControlsRunnable. It reaches the activity through parent.handler.activity and
 * uses IndicatorState's index and the static fullScreenMode to pick tilt-shift and the preview
 * ratio.
 */
package com.camera.prettyeditor.pro.main.ui;

import com.camera.prettyeditor.pro.main.indicator.IndicatorState;

/**
 * Ends a mode transition: stops animators, re-enables capture, fades out the mask and sets the
 * preview ratio for the current index.
 */
final class ModeTransitionEndRunnable
    implements Runnable
{

    @Override
    public final void run()
    {
        parent.handler.activity.cancelAnimators();
        // Cleared before the other steps, so the indicator does not hide on its own.
        IndicatorState.autoHideEnabled = false;
        // Capture is enabled before the mask fade starts, so the button works during the 100 ms
        // fade.
        parent.handler.activity.enableCaptureButton();
        parent.handler.activity.maskView.animate().alpha(0.0F).setDuration(100L).start();
        // A null token removes every pending callback and message on uiHandler, not only the ones
        // posted here.
        parent.handler.activity.uiHandler.removeCallbacksAndMessages(null);
        // Only index 4 turns tilt-shift on here. Nothing in this run turns it off at other
        // indices.
        if(IndicatorState.getCurrentIndex() == 4)
            parent.handler.activity.enableTiltShift();
        // The ratio changes only in full-screen mode. 1.3333334 is 4/3, used for indices 3 to 5.
        if((IndicatorState.getCurrentIndex() == 3 || IndicatorState.getCurrentIndex() == 4 || IndicatorState.getCurrentIndex() == 5) && CameraMainActivity.fullScreenMode)
            parent.handler.activity.posture.setRatio(1.3333334F);
        // 1.7777778 is 16/9, used for index 2.
        if(IndicatorState.getCurrentIndex() == 2 && CameraMainActivity.fullScreenMode)
            parent.handler.activity.posture.setRatio(1.7777778F);
    }

    final ModeMenuRefreshRunnable parent;

    ModeTransitionEndRunnable(ModeMenuRefreshRunnable parentRunnable)
    {
        parent = parentRunnable;
    }
}
