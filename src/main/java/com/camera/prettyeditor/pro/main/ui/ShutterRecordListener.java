/*
 * Handles a long press on the shutter and its release in one of two modes, chosen by activity
 * flags. With hdrOn set and collageMode off, the press checks the audio permission, tidies the
 * screen, grows the progress bar and queues message 275 on recordHandler. The matching release
 * either cancels that message or stops recording, at once or after a delay. With hdrOn off, the
 * second menuItemStates entry not equal to "hdr_on" and collageMode off, the press starts
 * continuous shooting through galleryHandler and the release ends it. In any other combination
 * both callbacks do nothing.
 */
package com.camera.prettyeditor.pro.main.ui;

import android.view.View;
import android.widget.Toast;

import com.base.common.toast.ToastHelper;
import com.blankj.utilcode.util.PermissionUtils;
import com.camera.prettyeditor.pro.R;
import com.camera.prettyeditor.pro.main.ui.module.TakePhotoButton;

    final class ShutterRecordListener implements TakePhotoButton.OnRecordListener {
        final CameraMainActivity activity;

        ShutterRecordListener(final CameraMainActivity activity) {
            this.activity = activity;
        }

        /**
         * In video mode, recording begins through message 275 after 200 ms. In photo mode, holding
         * the shutter starts continuous shooting.
         */
        @Override
        public final void onRecordStart() {
            // onRecordStop tests the same conditions in the same order, so a press and its release
            // take matching branches as long as the flags do not change in between.
            if (this.activity.hdrOn && !this.activity.collageMode) {
                try {
                    // Without the audio permission, recording does not start and the permission is
                    // requested.
                    if (!PermissionUtils.isGranted("android.permission.RECORD_AUDIO")) {
                        this.activity.requestAudioPermission();
                        return;
                    }
                }
                catch (Exception ex) {
                    // If the permission check itself throws, a permanently-denied message is shown
                    // instead.
                    try {
                        ToastHelper.makeText(this.activity, R.string.microphone_permission_denied_forever_message, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    catch (Exception ex2) {
                        return;
                    }
                }
                try {
                    if (this.activity.hasStickers()) {
                        this.activity.stickerView.clearSelection();
                    }
                    if (this.activity.isShutterTimerRunning()) {
                        this.activity.cancelShutterTimer();
                    }
                    this.activity.cancelZoomTimer();
                    this.activity.hideBadgeText();
                    CameraMainActivity.clearPaused();
                    this.activity.progressBar.setVisibility(View.VISIBLE);
                    // The progress bar grows to 1.3x for aspect ratios strictly between 1.8 and
                    // 1.9, and to 1.2x otherwise.
                    if (CameraMainActivity.aspectRatio > 1.8 && CameraMainActivity.aspectRatio < 1.9) {
                        // Example: a ratio of 1.85 gets 1.3x, while both 2.0 and 1.78 get 1.2x.
                        this.activity.progressBar.animate().scaleX(1.3f).scaleY(1.3f).setDuration(200L).start();
                    }
                    else {
                        this.activity.progressBar.animate().scaleX(1.2f).scaleY(1.2f).setDuration(200L).start();
                    }
                    // This delay gives a release within 200 ms the chance to cancel the recording
                    // in onRecordStop before it starts.
                    this.activity.recordHandler.sendEmptyMessageDelayed(275, 200L);
                }
                catch (Exception ex3) {}
            }
            else if (!this.activity.hdrOn && !(this.activity.menuItemStates.get(1)).equals("hdr_on") && !this.activity.collageMode) {
                // Reaching this branch requires menuItemStates to hold a non-null entry at index
                // 1, because the condition calls equals on it.
                this.activity.pendingImageSave = true;
                this.activity.cancelZoomTimer();
                // pendingImageSave and the static KakaApp.isContinuousShooting are both set before
                // message 0 is sent to galleryHandler. Both are cleared again in onRecordStop.
                KakaApp.isContinuousShooting = true;
                this.activity.galleryHandler.sendEmptyMessage(0);
            }
        }

        @Override
        public final void onRecordStop() {
            if (this.activity.hdrOn && !this.activity.collageMode) {
                // Released before recording actually started, so the queued start message is
                // removed along with the UI state.
                if (!CameraMainActivity.isRecording) {
                    this.activity.recordHandler.removeMessages(275);
                    this.activity.cancelHideTimers();
                    this.activity.resetProgressBar();
                    CameraMainActivity.clearPaused();
                    return;
                }
                // Cleared first, so a repeated onRecordStop call takes the not-yet-started branch
                // above.
                CameraMainActivity.isRecording = false;
                // The button returns to the idle record icon, using the _s8 variant above ratio
                // 1.8. This matches the release image in ShutterPressListener.
                if (this.activity.takePhotoButton != null) {
                    if (CameraMainActivity.aspectRatio > 1.8) {
                        this.activity.takePhotoButton.setImageResource(R.drawable.ic_record_s8);
                    }
                    else {
                        this.activity.takePhotoButton.setImageResource(R.drawable.ic_record);
                    }
                }
                // Recordings between 1.2 s and 10 s stop at once.
                if (System.currentTimeMillis() - this.activity.recordStartTime >= 1200L && System.currentTimeMillis() - this.activity.recordStartTime <= 10000L) {
                    // Example: a recording that started 5000 ms ago gives 5000, which is inside
                    // 1200 to 10000, so the stop runs here. The bounds 1200 and 10000 themselves
                    // are included.
                    CameraMainActivity.clearPaused();
                    this.activity.cancelHideTimers();
                    this.activity.resetProgressBar();
                    // Without a cameraController, no stop is issued and enableMoreButton is not
                    // called, although the UI has already been reset.
                    if (this.activity.cameraController != null) {
                        this.activity.cameraController.stopRecording();
                        this.activity.enableMoreButton();
                    }
                }
                else {
                    // A shorter recording is held until 1.9 s after it started. For example, at
                    // 500 ms elapsed the stop is delayed 1400 ms.
                    this.activity.getWindow().getDecorView().postDelayed(new DeferredStopRecordingRunnable(this), 1900L - (System.currentTimeMillis() - this.activity.recordStartTime));
                }
            }
            else if (!this.activity.hdrOn && !(this.activity.menuItemStates.get(1)).equals("hdr_on") && !this.activity.collageMode) {
                // Ends continuous shooting and clears the title text that was shown during it.
                this.activity.pendingImageSave = false;
                // Cleanup runs in this order: pendingImageSave off, endBurst, then the shared
                // KakaApp flag. This mirrors the set-up order in onRecordStart.
                CameraMainActivity.endBurst(this.activity);
                KakaApp.isContinuousShooting = false;
                this.activity.titleText.setText((CharSequence)"");
                this.activity.titleText.setVisibility(View.GONE);
            }
        }
    }
