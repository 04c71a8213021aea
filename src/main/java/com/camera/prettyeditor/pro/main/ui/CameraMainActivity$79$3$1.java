package com.camera.prettyeditor.pro.main.ui;

import android.os.Message;
import android.widget.RelativeLayout;

import com.camera.prettyeditor.pro.R;

/**
 * Camera-side switch for the index captured when the mask went up. Each known index leaves
 * KakaApp.beautyModeActive and filterModeActive set to match that mode.
 */
final class CameraMainActivity$79$3$1 implements Runnable {
    final CameraMainActivity$79$3 task;
    final int index;

    CameraMainActivity$79$3$1(CameraMainActivity$79$3 task, int index) {
        this.task = task;
        this.index = index;
    }

    @Override
    public final void run() {
        switch (index) {
            // Indices 0 and 1 first send what=1 to uiHandler. resetModeState runs only when coming
            // from a different mode, so reselecting beauty or filter keeps its state.
            case 0:
                Message msg = Message.obtain();
                msg.what = 1;
                task.handler.activity.uiHandler
                        .sendMessage(msg);
                if (!task.handler.activity.isBeautyMode) {
                    CameraMainActivity
                            .resetModeState(task.handler.activity);
                }
                CameraMainActivity
                        .enableBeautyMode(task.handler.activity);
                KakaApp.beautyModeActive = true;
                KakaApp.filterModeActive = false;
                break;
            case 1:
                Message msg2 = Message.obtain();
                msg2.what = 1;
                task.handler.activity.uiHandler
                        .sendMessage(msg2);
                if (!task.handler.activity.isFilterMode) {
                    CameraMainActivity
                            .resetModeState(task.handler.activity);
                }
                CameraMainActivity
                        .enableFilterMode(task.handler.activity);
                KakaApp.filterModeActive = true;
                KakaApp.beautyModeActive = false;
                break;
            // The photo mask is "fs" in fullScreenMode and "4x3" otherwise. It is applied only
            // when photoRatioSet is false.
            case 2:
                // In cases 2 to 4, enterProMode runs only when shouldEnterProMode allows it.
                if (task.handler.activity.shouldEnterProMode()) {
                    task.handler.activity.enterProMode();
                }
                task.handler.activity.exitFoodMode();
                if (CameraMainActivity.fullScreenMode) {
                    if (!task.handler.activity.photoRatioSet) {
                        task.handler.activity
                                .adjustMaskForRatio("fs");
                    }
                    CameraMainActivity
                            .applyPhotoRatioMode(task.handler.activity);
                    task.handler.activity.hideCollage();
                    KakaApp.filterModeActive = false;
                    KakaApp.beautyModeActive = false;
                } else {
                    if (!task.handler.activity.photoRatioSet) {
                        task.handler.activity
                                .adjustMaskForRatio("4x3");
                    }
                    CameraMainActivity
                            .applyPhotoRatioMode(task.handler.activity);
                    task.handler.activity.hideCollage();
                    KakaApp.filterModeActive = false;
                    KakaApp.beautyModeActive = false;
                }
                break;
            case 3:
                task.handler.activity.exitFoodMode();
                if (task.handler.activity.shouldEnterProMode()) {
                    task.handler.activity.enterProMode();
                }
                // squareRatioOn records whether the controller supports "1x1". The mask and layout
                // are applied the same way in both branches.
                if (!task.handler.activity.cameraController
                        .supportsRatio("1x1")) {
                    KakaApp.squareRatioOn = false;
                    if (!task.handler.activity.squareRatioSet) {
                        task.handler.activity
                                .adjustMaskForRatio("1x1");
                    }
                    CameraMainActivity
                            .applyOneToOneMode(task.handler.activity);
                    task.handler.activity.hideCollage();
                } else {
                    KakaApp.squareRatioOn = true;
                    if (!task.handler.activity.squareRatioSet) {
                        task.handler.activity
                                .adjustMaskForRatio("1x1");
                    }
                    CameraMainActivity
                            .applyOneToOneMode(task.handler.activity);
                    task.handler.activity.hideCollage();
                }
                KakaApp.filterModeActive = false;
                KakaApp.beautyModeActive = false;
                break;
            case 4:
                if (task.handler.activity.shouldEnterProMode()) {
                    task.handler.activity.enterProMode();
                }
                // Food mode is enabled before its mask and layout. The other non-beauty cases exit
                // it instead.
                task.handler.activity.enableFoodMode();
                if (!task.handler.activity.foodRatioSet) {
                    task.handler.activity
                            .adjustMaskForRatio("4x3");
                }
                CameraMainActivity
                        .applyFoodModeLayout(task.handler.activity);
                task.handler.activity.hideCollage();
                KakaApp.filterModeActive = false;
                KakaApp.beautyModeActive = false;
                break;
            case 5:
                task.handler.activity.exitFoodMode();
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
                CameraMainActivity
                        .setProModeVisible(task.handler.activity);
                if (!task.handler.activity.proRatioSet) {
                    task.handler.activity
                            .adjustMaskForRatio("4x3");
                }
                CameraMainActivity
                        .applyProVideoMode(task.handler.activity);
                task.handler.activity.hideCollage();
                KakaApp.filterModeActive = false;
                KakaApp.beautyModeActive = false;
                break;
            // Unknown indices change nothing, including both mode flags.
            default:
                break;
        }
    }
}
