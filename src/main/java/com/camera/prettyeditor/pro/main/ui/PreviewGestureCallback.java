/*
 * Maps preview swipes to camera and mode changes. Vertical swipes call switchCameraBehindBlur with
 * 1 or 2, and horizontal swipes show the mode-switch mask and move the indicator one step. Every
 * handler first checks shared state: PreviewController.zooming, isBusy and isBusy2, and for
 * horizontal swipes also isAnimating. So no swipe starts a change while another is under way, and
 * a blocked swipe is dropped, not queued.
 */
package com.camera.prettyeditor.pro.main.ui;

import com.camera.prettyeditor.pro.main.glessential.PreviewController;
import com.camera.prettyeditor.pro.main.indicator.IndicatorState;

    final class PreviewGestureCallback implements PreviewController.GestureCallback {
        final CameraMainActivity activity;

        PreviewGestureCallback(final CameraMainActivity activity) {
            this.activity = activity;
        }

        /**
         * A vertical swipe sends 1 to the mode switch when it is allowed. The toast and badge are
         * cleared even when the swipe is ignored.
         */
        @Override
        public final void onSwipeUp() {
            activity.cancelToast();
            activity.hideBadgeText();
            if (PreviewController.zooming || activity.isBusy || activity.isBusy2) {
                return;
            }
            // Exceptions are swallowed, so a failed switch leaves the swipe with no effect instead
            // of ending the activity.
            try {
                // Nothing happens unless the static isFirstLaunch is true. Otherwise the swipe
                // only clears the toast and badge.
                if (CameraMainActivity.isFirstLaunch) {
                    CameraMainActivity.switchCameraBehindBlur(activity, 1);
                }
            } catch (final Exception ex) {}
        }

        /**
         * Same as onSwipeUp but sends 2.
         */
        @Override
        public final void onSwipeDown() {
            activity.cancelToast();
            activity.hideBadgeText();
            // Same gate as onSwipeUp. A swipe during a zoom is dropped.
            if (PreviewController.zooming || activity.isBusy || activity.isBusy2) {
                return;
            }
            try {
                if (CameraMainActivity.isFirstLaunch) {
                    CameraMainActivity.switchCameraBehindBlur(activity, 2);
                }
            } catch (final Exception ex) {}
        }

        @Override
        public final void onSwipeLeftSlow() {
            // Indicator indices run from 0 to 5, so a left swipe at index 5 does nothing. A slow
            // swipe clears indicatorClicked and passes true to moveToNext.
            if (IndicatorState.getCurrentIndex() < 5 && !activity.isAnimating && !activity.isBusy && !activity.isBusy2) {
                activity.indicatorClicked = false;
                // Example: at index 3 a slow left swipe shows the mask and moves to 4. At 5 the
                // check fails and not even the mask is shown.
                CameraMainActivity.showModeSwitchMask(activity);
                activity.indicatorView.moveToNext(true);
            }
        }

        @Override
        public final void onSwipeLeftQuick() {
            // A quick swipe sets indicatorClicked and passes false, unlike the slow variant.
            if (IndicatorState.getCurrentIndex() < 5 && !activity.isAnimating && !activity.isBusy && !activity.isBusy2) {
                activity.indicatorClicked = true;
                CameraMainActivity.showModeSwitchMask(activity);
                activity.indicatorView.moveToNext(false);
            }
        }

        @Override
        public final void onSwipeRightSlow() {
            // A right swipe at index 0 does nothing, which mirrors the upper bound of 5 for left
            // swipes.
            if (IndicatorState.getCurrentIndex() > 0 && !activity.isAnimating && !activity.isBusy && !activity.isBusy2) {
                activity.indicatorClicked = false;
                CameraMainActivity.showModeSwitchMask(activity);
                activity.indicatorView.moveToPrevious(true);
            }
        }

        @Override
        public final void onSwipeRightQuick() {
            // Example: at index 1 a quick right swipe sets indicatorClicked, shows the mask and
            // moves to 0. A further right swipe at 0 is ignored.
            if (IndicatorState.getCurrentIndex() > 0 && !activity.isAnimating && !activity.isBusy && !activity.isBusy2) {
                activity.indicatorClicked = true;
                CameraMainActivity.showModeSwitchMask(activity);
                activity.indicatorView.moveToPrevious(false);
            }
        }
    }
