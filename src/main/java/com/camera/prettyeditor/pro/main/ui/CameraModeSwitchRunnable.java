/*
 * Switches the camera screen to one mode by index: 0 and 1 apply the short-video and video
 * layouts, 2 the photo layout, 3 the square layout, 4 the food layout and 5 the pro layout. Every
 * call goes through task.handler.activity, so the task's handler must hold a live
 * CameraMainActivity when run is called. Each case from 2 to 5 applies a ratio mask unless its own
 * ratio-set flag is true, then its layout, then hides the collage.
 */
package com.camera.prettyeditor.pro.main.ui;

import android.os.Message;
import android.widget.RelativeLayout;

import com.camera.prettyeditor.pro.R;

/**
 * Camera-side switch for the index captured when the mask went up. Each known index leaves
 * KakaApp.shortVideoMode and videoMode set to match that mode.
 */
final class CameraModeSwitchRunnable implements Runnable {
    /**
     * Source of the activity that every case acts on, through its handler field.
     */
    final BlurredMaskRunnable task;
    /**
     * Mode index fixed at construction; each run switches on this same value.
     */
    final int index;

    CameraModeSwitchRunnable(BlurredMaskRunnable task, int index) {
        this.task = task;
        this.index = index;
    }

    @Override
    public final void run() {
        switch (index) {
            // Indices 0 and 1 first send what=1 to uiHandler, which stops the preview. The video
            // ratio is applied also when the mode stays, as after a video size pick, so the camera
            // opens again in the new size's shape.
            case 0:
                // A pooled message with only what set, so the receiver tells this request apart by
                // what alone.
                Message msg = Message.obtain();
                msg.what = 1;
                task.handler.activity.uiHandler
                        .sendMessage(msg);
                // Video takes its ratio string from getImageSize, while cases 2 to 5 pass fixed
                // strings such as 4x3.
                task.handler.activity.applyRatio(task.handler.activity.getImageSize());
                task.handler.activity.applyShortVideoLayout();
                // Setting both flags leaves exactly one of them true after a short-video switch;
                // case 1 does the reverse.
                KakaApp.shortVideoMode = true;
                KakaApp.videoMode = false;
                break;
            case 1:
                Message msg2 = Message.obtain();
                msg2.what = 1;
                task.handler.activity.uiHandler
                        .sendMessage(msg2);
                task.handler.activity.applyRatio(task.handler.activity.getImageSize());
                task.handler.activity.applyVideoLayout();
                KakaApp.videoMode = true;
                KakaApp.shortVideoMode = false;
                break;
            // The photo mask is "fs" in fullScreenMode and "4x3" otherwise. It is applied only
            // when photoRatioSet is false.
            case 2:
                // In cases 2 to 4, enterProMode runs only while pro mode is visible.
                if (task.handler.activity.isProModeVisible()) {
                    // Here enterProMode runs before exitFoodMode, while case 3 calls them in the
                    // opposite order.
                    task.handler.activity.enterProMode();
                }
                task.handler.activity.exitFoodMode();
                // fullScreenMode is a static read when run executes, so its value at that moment
                // chooses between fs and 4x3.
                if (CameraMainActivity.fullScreenMode) {
                    if (!task.handler.activity.photoRatioSet) {
                        task.handler.activity.applyRatio("fs");
                    }
                    task.handler.activity.applyPhotoLayout();
                    task.handler.activity.hideCollage();
                    // Both branches end with the same layout, collage and flag steps; only the
                    // ratio string differs.
                    KakaApp.videoMode = false;
                    KakaApp.shortVideoMode = false;
                } else {
                    if (!task.handler.activity.photoRatioSet) {
                        task.handler.activity.applyRatio("4x3");
                    }
                    task.handler.activity.applyPhotoLayout();
                    task.handler.activity.hideCollage();
                    KakaApp.videoMode = false;
                    KakaApp.shortVideoMode = false;
                }
                break;
            case 3:
                task.handler.activity.exitFoodMode();
                if (task.handler.activity.isProModeVisible()) {
                    task.handler.activity.enterProMode();
                }
                // squareRatioOn records whether the controller supports "1x1". The mask and layout
                // are applied the same way in both branches.
                if (!task.handler.activity.cameraController
                        .hasSizeForRatio("1x1")) {
                    // KakaApp.squareRatio is written on every square switch, even when
                    // squareRatioSet skips applying the mask.
                    KakaApp.squareRatio = false;
                    if (!task.handler.activity.squareRatioSet) {
                        task.handler.activity.applyRatio("1x1");
                    }
                    task.handler.activity.applySquareLayout();
                    task.handler.activity.hideCollage();
                } else {
                    KakaApp.squareRatio = true;
                    if (!task.handler.activity.squareRatioSet) {
                        task.handler.activity.applyRatio("1x1");
                    }
                    task.handler.activity.applySquareLayout();
                    task.handler.activity.hideCollage();
                }
                // Cleared after the branch, so any square switch leaves both video flags false.
                KakaApp.videoMode = false;
                KakaApp.shortVideoMode = false;
                break;
            case 4:
                if (task.handler.activity.isProModeVisible()) {
                    task.handler.activity.enterProMode();
                }
                // Food mode is enabled before its mask and layout. The other non-beauty cases exit
                // it instead.
                task.handler.activity.enableFoodMode();
                // foodRatioSet guards the food mask the same way photoRatioSet guards the photo
                // mask.
                if (!task.handler.activity.foodRatioSet) {
                    task.handler.activity.applyRatio("4x3");
                }
                task.handler.activity.applyFoodLayout();
                task.handler.activity.hideCollage();
                KakaApp.videoMode = false;
                KakaApp.shortVideoMode = false;
                break;
            case 5:
                task.handler.activity.exitFoodMode();
                // The cast needs R.id.pro_mode to be a RelativeLayout in the activity layout, or
                // it throws ClassCastException; a missing view gives null and the next call
                // throws.
                RelativeLayout proModeLayout =
                        (RelativeLayout) task.handler.activity
                                .findViewById(R.id.pro_mode);
                // A zero duration sets the pro layouts fully opaque at once, replacing any alpha
                // left from an earlier animation, before they are shown.
                proModeLayout.animate().alpha(1F)
                        .setDuration(0L).start();
                task.handler.activity.horizontalScrollLayout
                        .animate().alpha(1F)
                        .setDuration(0L).start();
                task.handler.activity.proModeHideShowLayout
                        .animate().alpha(1F)
                        .setDuration(0L).start();
                // resetProMode runs after the three layouts are made opaque and before the ratio
                // mask and layout.
                task.handler.activity.resetProMode();
                if (!task.handler.activity.proRatioSet) {
                    task.handler.activity.applyRatio("4x3");
                }
                task.handler.activity.applyProModeLayout();
                task.handler.activity.hideCollage();
                KakaApp.videoMode = false;
                KakaApp.shortVideoMode = false;
                break;
            // Unknown indices change nothing, including both mode flags.
            default:
                break;
        }
    }
}
