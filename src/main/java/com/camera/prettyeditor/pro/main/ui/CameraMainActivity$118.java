package com.camera.prettyeditor.pro.main.ui;

import android.os.Vibrator;

import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.VibrateUtils;
import com.camera.prettyeditor.pro.R;
import com.camera.prettyeditor.pro.main.ui.module.TakePhotoButton;
import com.camera.prettyeditor.pro.main.util.DoubleClickChecker;

    final class CameraMainActivity$118 implements TakePhotoButton.OnShutterClickListener {
        final CameraMainActivity activity;

        CameraMainActivity$118(final CameraMainActivity activity) {
            this.activity = activity;
        }

        /**
         * The double-click check runs first, so a skipped tap neither vibrates nor captures.
         */
        @Override
        public final void onShutterTouched() {
            this.activity.cancelToast();
            this.activity.hideBadgeText();
            if (DoubleClickChecker.isDoubleClick(R.id.tpb)) {
                return;
            }
            // The vibrator service is looked up once and cached in the shared static field. A null
            // service means no vibration, but capture still runs.
            if (VibrateUtils.a == null) {
                VibrateUtils.a = (Vibrator)Utils.getApp().getSystemService("vibrator");
            }
            final Vibrator vibrator = VibrateUtils.a;
            if (vibrator != null) {
                // A 2 ms pulse gives tactile feedback on the shutter press.
                vibrator.vibrate(2L);
            }
            this.activity.startCapture();
        }
    }
