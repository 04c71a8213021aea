/*
 * Handles the button that leaves the camera for CameraHomepageActivity. It stops the idle timer
 * and resets the camera settings. It writes the preferences that the next launch reads: the
 * indicator index, an optional full-screen flag, and a night-scene reset. A recording that is
 * running or pending is stopped, and its UI is reset. The homepage is started in a new task only
 * if the intent resolves. This activity is not finished here.
 */
package com.camera.prettyeditor.pro.main.ui;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import com.camera.prettyeditor.pro.R;
import com.camera.prettyeditor.pro.main.indicator.IndicatorState;
import com.camera.prettyeditor.pro.main.privacy.CameraHomepageActivity;

    final class HomepageClickListener implements View.OnClickListener {
        final CameraMainActivity activity;

        HomepageClickListener(final CameraMainActivity activity) {
            this.activity = activity;
        }

        /**
         * Leaves the camera for the homepage. It saves the state that is restored on the next
         * launch, then stops any recording in progress.
         */
        @Override
        public final void onClick(final View view) {
            if (!CameraMainActivity.isFirstLaunch) {
                return;
            }
            CameraMainActivity.stopIdleTimer(activity);
            activity.resetCameraSettings();
            // Removing the key means a later read gets whatever default the reader supplies.
            PreferenceManager.getDefaultSharedPreferences(activity).edit().remove("rear_camera_exposure").apply();
            // The full-screen flag is saved only when indicator index 2 is selected.
            if (IndicatorState.getCurrentIndex() == 2 && CameraMainActivity.fullScreenMode) {
                // Needs both index 2 and fullScreenMode. In every other case the key is left
                // unchanged here, not set to false.
                PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("is_ratio_fs_when_exit_app", true).apply();
            }
            // The current index is saved on every exit, whatever it is.
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("indicator_select_index_when_finish", IndicatorState.getCurrentIndex()).apply();
            // Night scene is turned off with its ISO back to auto, so it does not carry over to
            // the next launch.
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("preference_photo_night_scene_iso_value", "auto").apply();
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("preference_photo_night_scene", false).apply();
            // Both flags are cleared before stopping, so a pending or active recording is not
            // treated as running after the screen is left.
            if (CameraMainActivity.isRecording || KakaApp.recordingPending) {
                CameraMainActivity.isRecording = false;
                KakaApp.recordingPending = false;
                activity.cancelHideTimers();
                activity.resetProgressBar();
                activity.enableMoreButton();
                // The recording flags and UI are reset even when there is no controller to stop.
                if (activity.cameraController != null) {
                    activity.cameraController.stopRecording();
                    activity.enableMoreButton();
                }
            }
            try {
                final Intent intent = new Intent(activity, CameraHomepageActivity.class);
                // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(268435456);
                // The homepage is started only if the intent resolves. Any launch failure is
                // swallowed.
                if (activity.getPackageManager().resolveActivity(intent, 0) != null) {
                    activity.startActivity(intent);
                    // An exit animation of 0 means the leaving screen has no transition of its
                    // own.
                    activity.overridePendingTransition(R.anim.activity_homepage_in, 0);
                }
            }
            catch (final Exception ex) {}
        }
    }
