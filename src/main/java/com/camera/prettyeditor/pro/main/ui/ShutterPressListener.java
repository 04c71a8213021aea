/*
 * Changes the shutter button image while it is held down, choosing among six drawables per state
 * from hdrOn, isRecording and the static aspectRatio. onPressStart and onPressEnd share the same
 * decision tree, so together they give a press-and-release look without any state of their own.
 */
package com.camera.prettyeditor.pro.main.ui;

import com.camera.prettyeditor.pro.R;
import com.camera.prettyeditor.pro.main.ui.module.TakePhotoButton;

    /**
     * Swaps the shutter artwork on press and release. hdrOn picks the record icons and isRecording
     * picks their end variants; otherwise the photo icons are shown.
     */
    final class ShutterPressListener implements TakePhotoButton.PressListener {
        final CameraMainActivity activity;

        ShutterPressListener(CameraMainActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onPressStart() {
            // screens taller than 1.8 use the _s8 artwork
            if (activity.hdrOn) {
                // isRecording is consulted only under hdrOn. With hdrOn off, the photo icon is
                // used even while isRecording is set.
                if (activity.isRecording) {
                    // For example, 2160/1080 = 2.0 gets the _s8 artwork and 1920/1080 ≈ 1.78 gets
                    // the plain one. A ratio of exactly 1.8 counts as plain.
                    if (CameraMainActivity.aspectRatio > 1.8) {
                        activity.takePhotoButton.setImageResource(R.drawable.ic_record_end_pressed_s8);
                    } else {
                        activity.takePhotoButton.setImageResource(R.drawable.ic_record_end_pressed);
                    }
                } else if (CameraMainActivity.aspectRatio > 1.8) {
                    // hdrOn without recording gets the plain pressed record icon, again split by
                    // aspectRatio.
                    activity.takePhotoButton.setImageResource(R.drawable.ic_record_pressed_s8);
                } else {
                    activity.takePhotoButton.setImageResource(R.drawable.ic_record_pressed);
                }
            } else if (CameraMainActivity.aspectRatio > 1.8) {
                // With hdrOn off, the take-photo drawables are used, split at the same 1.8
                // threshold.
                activity.takePhotoButton.setImageResource(R.drawable.ic_take_photo_pressed_s8);
            } else {
                activity.takePhotoButton.setImageResource(R.drawable.ic_take_photo_pressed);
            }
        }

        /**
         * Mirrors onPressStart with the unpressed drawables. Each branch here must match one
         * there, or the button keeps its pressed look.
         */
        @Override
        public final void onPressEnd() {
            // The flags are read again at release. If hdrOn, isRecording or aspectRatio changes
            // during the press, the release image comes from a different branch than the press
            // image.
            if (activity.hdrOn) {
                if (activity.isRecording) {
                    if (CameraMainActivity.aspectRatio > 1.8) {
                        activity.takePhotoButton.setImageResource(R.drawable.ic_record_end_s8);
                    } else {
                        activity.takePhotoButton.setImageResource(R.drawable.ic_record_end);
                    }
                } else if (CameraMainActivity.aspectRatio > 1.8) {
                    activity.takePhotoButton.setImageResource(R.drawable.ic_record_s8);
                } else {
                    activity.takePhotoButton.setImageResource(R.drawable.ic_record);
                }
            } else if (CameraMainActivity.aspectRatio > 1.8) {
                activity.takePhotoButton.setImageResource(R.drawable.ic_take_photo_s8);
            } else {
                // Example: with hdrOn false on a 1920x1080 screen, the ratio is about 1.78, so the
                // button ends on ic_take_photo.
                activity.takePhotoButton.setImageResource(R.drawable.ic_take_photo);
            }
        }
    }
