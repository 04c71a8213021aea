/*
 * Carries out the mode-switch messages on the looper passed in and hands view work on to other
 * queues. Message 1 goes through runOnUiThread and a delayed post on the decor view, and message 2
 * through delayHandler. Message 1 arms IndicatorState.busy, which the ModeMenuRefreshRunnable it
 * schedules then consumes. Message 2 prepares the blurred image shown under the mask.
 */
package com.camera.prettyeditor.pro.main.ui;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

import com.camera.prettyeditor.pro.R;
import com.camera.prettyeditor.pro.main.indicator.IndicatorState;
import com.camera.prettyeditor.pro.main.util.BitmapBlurUtils;

/**
 * Handler bound to the given looper. Message 1 stops the preview and schedules the menu refresh;
 * message 2 blurs the last preview frame into the mask view.
 */
final class ModeSwitchHandler extends Handler {
    final CameraMainActivity activity;

    ModeSwitchHandler(CameraMainActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        Bitmap bitmap;
        switch (message.what) {
            case 1:
                IndicatorState.busy = false;
                activity.cameraController.cameraManager.stopPreview();
                activity.runOnUiThread(new ResetOrientationRunnable(this));
                // busy is set after the UI runnable is posted, so the 400 ms runnable below finds
                // it true and runs its refresh once.
                IndicatorState.busy = true;
                // With autoHideEnabled set, no refresh is scheduled and busy stays true until some
                // later refresh run consumes it.
                if (!IndicatorState.autoHideEnabled) {
                    activity.getWindow().getDecorView().postDelayed(new ModeMenuRefreshRunnable(this), 400L);
                }
                break;
            case 2:
                // Blur the last preview frame into the mask view before the mode switch
                final ImageView view =
                        (ImageView) this.activity.findViewById(R.id.iv_blur_mask);
                // The blur is computed on this handler's looper from previewFrame. Only the
                // finished bitmap is passed on.
                bitmap =
                        BitmapBlurUtils.blur(KakaApp.getInstance(), this.activity.previewFrame, 20, 0.25F);
                BlurredMaskRunnable task = new BlurredMaskRunnable(this, view, bitmap);
                // The ImageView is updated from delayHandler's queue, not from this handler.
                this.activity.delayHandler.post(task);
                break;
            // Any other message code is ignored.
            default:
                break;
        }
    }

}
