/*
 * Sets the camera's flash mode to off, but only when a controller exists, it reports "flash_off"
 * as supported, and its camera manager is present.
 */
package com.camera.prettyeditor.pro.main.ui;

import com.camera.prettyeditor.pro.main.camera.CameraController;

// Turns the flash off when the camera supports that mode.
final class FlashOffRunnable implements Runnable {
    private final CameraMainActivity owner;

    FlashOffRunnable(CameraMainActivity activity) {
        owner = activity;
    }

    @Override
    public final void run() {
            if (owner.cameraController != null
                    && owner.cameraController.supportsFlashMode("flash_off")) {
                CameraController cameraManager =
                        owner.cameraController.cameraManager;
                // The manager can be null even when the controller exists, so it is checked before
                // use.
                if (cameraManager != null) {
                    cameraManager.setFlashMode("flash_off");
                }
            }
    }
}
