/*
 * Reacts to a tap on the shutter button. It clears any toast and the badge text, then drops a tap
 * that DoubleClickChecker flags for the tpb id; otherwise it vibrates for 2 ms and starts a
 * capture.
 */
package com.camera.prettyeditor.pro.main.ui;

import com.blankj.utilcode.util.VibrateUtils;
import com.camera.prettyeditor.pro.R;
import com.camera.prettyeditor.pro.main.ui.module.TakePhotoButton;
import com.camera.prettyeditor.pro.main.util.DoubleClickChecker;

    final class ShutterClickListener implements TakePhotoButton.OnShutterClickListener {
        final CameraMainActivity activity;

        ShutterClickListener(final CameraMainActivity activity) {
            this.activity = activity;
        }

        /**
         * The double-click check runs first, so a skipped tap neither vibrates nor captures.
         */
        @Override
        public final void onShutterTouched() {
            // The toast and badge are cleared even for a skipped tap, because these calls run
            // before the check.
            this.activity.cancelToast();
            this.activity.hideBadgeText();
            if (DoubleClickChecker.isDoubleClick(R.id.tpb)) {
                return;
            }
            VibrateUtils.vibrate(2L);
            this.activity.startCapture();
        }
    }
