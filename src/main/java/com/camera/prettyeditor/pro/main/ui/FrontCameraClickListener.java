/*
 * Toggles the front camera between a 1x setting (zoom 0) and a 2x setting (zoom 15) on each tap
 * and swaps the icon to match. It uses two activity flags that are always flipped together.
 */
package com.camera.prettyeditor.pro.main.ui;

import android.view.View;

import com.camera.prettyeditor.pro.R;
import com.camera.prettyeditor.pro.main.camera.CameraController;

// Toggles the front camera between the 1x and 2x setting.
final class FrontCameraClickListener implements View.OnClickListener {
    private final CameraMainActivity owner;

    FrontCameraClickListener(CameraMainActivity activity) {
        owner = activity;
    }

    @Override
    public final void onClick(View v) {
        // Taps do nothing unless the static isFirstLaunch flag is set.
        if (!CameraMainActivity.isFirstLaunch) {
            return;
        }
            // If frontCameraSelected (1x) is set, the tap switches to 2x with zoom 15. Otherwise,
            // if frontCameraFlag is set, it switches back to 1x with zoom 0. When both flags are
            // false nothing happens, so one of them must be true before the first tap.
            if (owner.frontCameraSelected) {
                owner.frontCameraSelected = false;
                owner.frontCameraFlag = true;
                owner.frontCameraIcon.setImageResource(
                        R.drawable.ic_front_camera_faous_2x);
                CameraController cameraManager = owner.cameraController.cameraManager;
                // The zoom is only applied when the manager exists, but the flags and icon are
                // changed either way.
                if (cameraManager != null) {
                    cameraManager.setZoom(15);
                }
            } else if (owner.frontCameraFlag) {
                owner.frontCameraSelected = true;
                owner.frontCameraFlag = false;
                owner.frontCameraIcon.setImageResource(
                        R.drawable.ic_front_camera_faous_1x);
                CameraController cameraManager = owner.cameraController.cameraManager;
                if (cameraManager != null) {
                    cameraManager.setZoom(0);
                }
            }
    }
}
