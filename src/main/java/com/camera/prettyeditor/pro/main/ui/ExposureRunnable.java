/*
 * Deferred task that applies one exposure compensation step to the open camera and shows it on the
 * seek bar. It holds the step as progress, and run adds that step to the base value from
 * getExposureInfo. Nothing happens unless the controller, its camera manager and the exposure info
 * all exist and isHdrWaiting is set. A failed set shows a short toast, and the seek bar is updated
 * in either case.
 */
package com.camera.prettyeditor.pro.main.ui;

import android.widget.Toast;

import com.camera.prettyeditor.pro.R;
import com.camera.prettyeditor.pro.main.camera.CameraController;
import com.base.common.toast.ToastHelper;

final class ExposureRunnable implements Runnable {
    final CameraMainActivity activity;
    /**
     * Offset from the lowest compensation value, also used directly as the seek bar position.
     */
    final int progress;
    ExposureRunnable(CameraMainActivity activity, int i) {
        this.activity = activity;
        this.progress = i;
    }

    @Override
    public final void run() {
        if (activity.cameraController != null) {
            CameraController camera = activity.cameraController.cameraManager;
            if (camera != null) {
                CameraController.ExposureInfo exposureInfo = camera.getExposureInfo();
                if ((exposureInfo != null) && (activity.isHdrWaiting)) {
                    // Progress 0 is the lowest step. With exposureInfo.value -2, progress 0 sets -2
                    // and progress 3 sets -2 + 3 = 1. The isOpened check and the set call run under
                    // the camera's lock, so other blocks synchronized on it cannot interleave.
                    synchronized (camera) {
                        if (camera.cameraOpened) {
                            try {
                                // A RuntimeException from this set is caught. The toast call has
                                // its own guard, so a failure while showing it is dropped too.
                                camera.setExposureCompensation(exposureInfo.value + progress);
                            } catch (RuntimeException e) {
                                try {
                                    ToastHelper.makeText(activity, activity.getResources().getString(R.string.failed_to_adjust_exposure_compensation), Toast.LENGTH_SHORT).show();
                                } catch (Exception ex) {
                                    // ignore
                                }
                            }
                        }
                    }
                    // This runs even when the camera was closed or the set failed, so the bar
                    // shows the requested step, not the one applied.
                    activity.exposureSeekBar.setProgress(progress);
                }
            }
        }
    }
}
