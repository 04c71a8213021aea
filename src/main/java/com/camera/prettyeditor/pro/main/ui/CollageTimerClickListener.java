/*
 * Steps the activity's timerMode on each tap from 0 to 1, 2, 3 and back to 0, shows the matching
 * icon on albumButton, and restarts the collage indicator with the new mode.
 */
package com.camera.prettyeditor.pro.main.ui;

import android.view.View;

import com.camera.prettyeditor.pro.R;

final class CollageTimerClickListener implements View.OnClickListener {
    /**
     * Activity holding timerMode, albumButton and the collage helper this listener updates.
     */
    final CameraMainActivity mainActivity;

    CollageTimerClickListener(CameraMainActivity CameraMainActivity) {
        mainActivity = CameraMainActivity;
    }

    @Override
    public final void onClick(View view) {
        // 手动模式 -> 125ms -> 500ms -> 2秒 -> 手动模式
        if (mainActivity.timerMode == 2) {
            mainActivity.timerMode = 3;
            mainActivity.albumButton.setImageResource(R.drawable.ic_auto_collage_2s);
        } else if (mainActivity.timerMode == 3) {
            mainActivity.timerMode = 0;
            mainActivity.albumButton.setImageResource(R.drawable.ic_auto_collage_manual);
        } else if (mainActivity.timerMode == 0) {
            mainActivity.timerMode = 1;
            mainActivity.albumButton.setImageResource(R.drawable.ic_auto_collage_125ms);
        } else if (mainActivity.timerMode == 1) {
            mainActivity.timerMode = 2;
            mainActivity.albumButton.setImageResource(R.drawable.ic_auto_collage_500ms);
        }
        // The shots of the collage so far are dropped, then the layout is pushed to the view again,
        // so the indicator starts over with the new timerMode.
        CollageManager collageIndicator = mainActivity.collageIndicatorHelper;
        collageIndicator.reset();
        collageIndicator.indicatorView.setCollageFlag(collageIndicator.layoutType);
    }
}
