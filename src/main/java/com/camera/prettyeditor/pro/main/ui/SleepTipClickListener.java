/*
 * Click handler for the sleep tip. It cancels any camera capture in progress, then returns if
 * SceneChecker blocks the current scene. Otherwise it hides the tip, removes pending messages with
 * what 273 from timeoutHandler and records the current time as the last activity time.
 */
package com.camera.prettyeditor.pro.main.ui;

import android.view.View;

import com.camera.prettyeditor.pro.main.camera.CameraController;

final class SleepTipClickListener implements View.OnClickListener {
    final CameraMainActivity activity;
    SleepTipClickListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (this.activity.cameraController != null) {
            CameraController camera = this.activity.cameraController.cameraManager;
            if (camera != null) {
                // The cancel runs before the scene check, so the capture is cancelled even when
                // the scene is blocked.
                camera.cancelCapture();
            }
        }
        if (com.camera.prettyeditor.pro.main.util.SceneChecker.isBlocked(this.activity.currentSceneName)) {
            return;
        }
        this.activity.sleepTipView.setVisibility(View.GONE);
        this.activity.timeoutHandler.removeMessages(273);
        // Set only after the pending messages are removed, so the new time is the starting point
        // for any later timeout.
        this.activity.lastActivityTime = System.currentTimeMillis();
        CameraMainActivity mainActivity = this.activity;
    }
}
