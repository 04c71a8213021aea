/*
 * Sets the camera's exposure compensation from a seek bar position, then lays out the exposure
 * controls. It reaches the camera through activity.cameraController.cameraManager and returns
 * without touching any view if either is null. The compensation is exposureInfo.value plus the
 * position, and that same position goes to exposureSeekBar.
 */
package com.camera.prettyeditor.pro.main.ui;

import android.view.View;
import android.widget.Toast;

import com.base.common.toast.ToastHelper;
import com.camera.prettyeditor.pro.R;
import com.camera.prettyeditor.pro.main.camera.CameraController;

/**
 * Applies the exposure compensation for the chosen seek bar position, then shows the exposure
 * controls and marks the flash button lit.
 */
final class ExposureCompensationRunnable implements Runnable {
    final CameraMainActivity activity;
    /**
     * Offset added to exposureInfo.value and, except when 0, the position the bar is set to.
     */
    final private int progressIndex;


    /**
     * progressIndex is kept at construction; run can be posted and reads it later.
     */
    ExposureCompensationRunnable(CameraMainActivity activity, int progressIndex) {
        this.activity = activity;
        this.progressIndex = progressIndex;
    }

    @Override
    public final void run() {
        // The outer controller can be null, and then nothing at all changes.
        if (this.activity.cameraController != null) {
            // This inner controller is both the object that sets compensation and the lock each
            // call holds.
            CameraController controller = this.activity.cameraController.cameraManager;
            if (controller != null) {
                CameraController.ExposureInfo exposureInfo = controller.getExposureInfo();
                if (exposureInfo != null) {
                    // Position 0 is handled as position 6. With exposureInfo.value = -6, index 0
                    // sets compensation 0 and progress 6, while index 3 sets -3 and progress 3.
                    if (this.progressIndex == 0) {
                        // The call is made only while holding the controller's lock and when it
                        // reports ready. A RuntimeException shows a toast instead of propagating,
                        // and a failure while showing the toast is dropped.
                        synchronized (controller) {
                            // cameraOpened is read while holding the lock, right before the call
                            // it guards.
                            if (controller.cameraOpened) {
                                try {

                                    // Adding 6 here makes index 0 set the same value index 6
                                    // would.
                                    controller.setExposureCompensation(exposureInfo.value + 6);
                                } catch (RuntimeException e) {
                                    try {
                                        ToastHelper toast = ToastHelper.makeText(this.activity,
                                                this.activity.getResources()
                                                        .getString(R.string.failed_to_adjust_exposure_compensation),
                                                Toast.LENGTH_SHORT);
                                        toast.show();
                                    } catch (Exception e2) {
                                    }
                                }

                            }
                        }
                        // The seek bar moves even when the camera was not ready or the call
                        // failed.
                        this.activity.exposureSeekBar.setProgress(6);
                    } else {
                        synchronized (controller) {
                            if (controller.cameraOpened) {
                                try {
                                    // Same lock, readiness check and toast handling as above, with
                                    // the raw position as the offset; index 8 with value -6 sets
                                    // 2.
                                    controller.setExposureCompensation(exposureInfo.value + this.progressIndex);
                                } catch (RuntimeException e) {
                                    try {
                                        ToastHelper toast2 = ToastHelper.makeText(this.activity,
                                                this.activity.getResources()
                                                        .getString(R.string.failed_to_adjust_exposure_compensation),
                                                Toast.LENGTH_SHORT);
                                        toast2.show();
                                    } catch (Exception e2) {
                                    }
                                }
                            }
                        }
                        this.activity.exposureSeekBar.setProgress(this.progressIndex);
                    }
                }
                // These controls change whenever the controller exists, even if getExposureInfo
                // returned null.
                this.activity.flashButton2.setSelected(true);
                // flashButton2 is marked selected with the ic_led_on icon as part of showing the
                // exposure controls.
                this.activity.flashButton2.setImageResource(R.drawable.ic_led_on);
                this.activity.exposureSeekBar.setVisibility(View.VISIBLE);
                // The lock button is hidden while the bar and its two icons are shown.
                this.activity.exposureLockButton.setVisibility(View.INVISIBLE);
                this.activity.brightnessIcon.setVisibility(View.VISIBLE);
                this.activity.exposureIconBottom.setVisibility(View.VISIBLE);
            }
        }
    }

}
