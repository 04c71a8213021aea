/*
 * Handles the switch-camera button. Every tap first cancels the activity's toast and hides the
 * badge text. A tap that FastClickUtil does not flag as fast then either ends capture or tries a
 * camera switch, depending on isFlagO and the indicator index.
 */
package com.camera.prettyeditor.pro.main.ui;

import android.view.View;

import com.camera.prettyeditor.pro.R;
import com.camera.prettyeditor.pro.main.indicator.IndicatorState;
import com.camera.prettyeditor.pro.main.util.FastClickUtil;

final class SwitchCameraClickListener implements View.OnClickListener {
    final CameraMainActivity mainActivity;

    SwitchCameraClickListener(final CameraMainActivity CameraMainActivity) {
        mainActivity = CameraMainActivity;
    }

    @Override
    public void onClick(View view) {
        mainActivity.cancelToast();
        mainActivity.hideBadgeText();
        boolean fastSwitch = FastClickUtil.isFastClick(R.id.switch_camera);
        if ( ! fastSwitch ) {
            // Fast repeated taps are ignored. When isFlagO is set and indicator index is 1, the
            // button ends the capture instead.
            if ( ! ( mainActivity.isFlagO && IndicatorState.getCurrentIndex() == 1 ) ) {
                // The icon is reset before the switch is tried, so it changes even when the switch
                // is skipped or throws.
                mainActivity.switchCameraButton.setImageResource(R.drawable.switch_camera_icon);
                try {
                    // The call is made only while isFirstLaunch is set. Any exception it throws is
                    // ignored.
                    if (CameraMainActivity.isFirstLaunch) {
                        CameraMainActivity.switchCamera(mainActivity, 0);
                    }
                } catch (Exception ignored) {
                }
            } else {
                // Reached only when isFlagO is set and IndicatorState reports index 1.
                mainActivity.finishCapture();
            }
        }
    }
}
