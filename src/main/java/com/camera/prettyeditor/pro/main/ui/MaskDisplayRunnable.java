/*
 * On its first run, it captures a snapshot from the renderer, stores a flipped copy as the preview
 * frame and sends message 2 to the UI handler. The indicatorClicked flag then stops later runs
 * from capturing again. Every run posts a step to the UI thread that shows the mask view at full
 * opacity.
 */
package com.camera.prettyeditor.pro.main.ui;

import android.os.Message;
import android.view.View;

// Prepares the render result once, then shows the mask view on the UI thread.
final class MaskDisplayRunnable implements Runnable {
    private final CameraMainActivity owner;

    MaskDisplayRunnable(CameraMainActivity activity) {
        owner = activity;
    }

    @Override
    public final void run() {
        CameraMainActivity activity;
        if (!owner.indicatorClicked) {
            owner.glRender.createSnapshotBuffer();
            // The snapshot buffer is created before the capture, and the flipped copy is made from
            // the captured target.
            owner.renderTarget = owner.glRender.captureSnapshot();
            owner.previewFrame = owner.glRender.flipBitmap(owner.renderTarget);
            Message message =
                    Message.obtain();
            message.what = 2;
            owner.uiHandler.sendMessage(message);
            // The flag is set after the message is sent, so it only blocks later runs.
            owner.indicatorClicked = true;
        }
        activity = owner;
        activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                // When the activity is busy, the mask is marked pending and noise reduction is
                // turned off before the mask appears.
                if (owner.isBusy) {
                    owner.maskPending = true;
                    owner.disableNoiseReduction();
                }
                owner.maskView.setAlpha(1.0f);
                owner.maskView.setVisibility(View.VISIBLE);
            }
        });
    }
}
