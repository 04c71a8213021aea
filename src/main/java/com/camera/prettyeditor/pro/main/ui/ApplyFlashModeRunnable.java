/*
 * When run, applies the activity's current flashMode to the camera, but only if the controller
 * exists and reports support for that mode.
 */
package com.camera.prettyeditor.pro.main.ui;

import com.camera.prettyeditor.pro.main.camera.CameraController;

/**
 * 设置闪光灯模式
 */
final class ApplyFlashModeRunnable implements Runnable {
    final CameraMainActivity mainActivity;

    ApplyFlashModeRunnable(CameraMainActivity CameraMainActivity) {
        mainActivity = CameraMainActivity;
    }

    @Override
    public final void run() {
        // Support is asked of the outer controller, while the mode is set on its inner
        // cameraManager.
        if (mainActivity.cameraController != null && mainActivity.cameraController.supportsFlashMode(mainActivity.flashMode)) {
            CameraController cameraManager = mainActivity.cameraController.cameraManager;
            // The inner camera manager can still be null while the outer controller exists, so it
            // is checked separately.
            if (cameraManager != null) {
                cameraManager.setFlashMode(mainActivity.flashMode);
            }
        }
    }

}
