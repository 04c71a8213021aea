/*
 * Finishes an indicator scroll. It restores the posture, cancels animators, turns off
 * IndicatorState.autoHideEnabled, re-enables the capture button, fades the mask out over 100 ms
 * and flushes uiHandler. Then, for the index now current, it enables tilt shift at index 4 and, in
 * full-screen mode, sets the posture ratio for indexes 2 to 5.
 */
package com.camera.prettyeditor.pro.main.ui;

import com.camera.prettyeditor.pro.main.indicator.IndicatorState;

/**
 * Runs 350 ms after the scroll ends, which is 50 ms after ScrollModeControlsRunnable.
 */
final class ScrollTransitionEndRunnable
        implements Runnable
{
    final IndicatorScrollFinishListener listener;

    ScrollTransitionEndRunnable(IndicatorScrollFinishListener camera_mainactivity_81)
    {
        listener = camera_mainactivity_81;
    }

    @Override
    public final void run()
    {
        listener.activity.recoverPosture();
        listener.activity.cancelAnimators();
        // While this is false, the indicator callbacks in IndicatorIndexListener and
        // IndicatorScrollFinishListener return early.
        IndicatorState.autoHideEnabled = false;
        listener.activity.enableCaptureButton();
        listener.activity.maskView.animate().alpha(0.0F).setDuration(100L).start();
        // A null token drops every pending callback and message on uiHandler, including the what=1
        // messages posted by onIndexChanged.
        listener.activity.uiHandler.removeCallbacksAndMessages(null);
        // Index 4 gets both tilt shift and, in full-screen mode, the 4/3 ratio below.
        if (IndicatorState.getCurrentIndex() == 4)
        {
            listener.activity.enableTiltShift();
        }
        if ((IndicatorState.getCurrentIndex() == 3 || IndicatorState.getCurrentIndex() == 4 || IndicatorState.getCurrentIndex() == 5) && CameraMainActivity.fullScreenMode)
        {
            // 1.3333334 is 4/3 and 1.7777778 is 16/9. Either value is set only in full-screen
            // mode.
            listener.activity.posture.setRatio(1.3333334F);
        }
        // Index 2 is outside the 3 to 5 check above, so at most one ratio is set per run. Any
        // other index leaves the ratio as it was.
        if (IndicatorState.getCurrentIndex() == 2 && CameraMainActivity.fullScreenMode)
        {
            listener.activity.posture.setRatio(1.7777778F);
        }
    }
}
