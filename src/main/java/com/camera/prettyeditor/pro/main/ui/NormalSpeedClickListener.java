/*
 * Click handler that marks the normal speed option as selected. It gets the highlight background
 * and black text, and the faster and slower labels lose their background and turn white.
 */
package com.camera.prettyeditor.pro.main.ui;

import android.graphics.Color;
import android.view.View;

import com.camera.prettyeditor.pro.R;

final class NormalSpeedClickListener implements View.OnClickListener {
    final CameraMainActivity activity;
    NormalSpeedClickListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.speedFasterText.setBackgroundResource(0);
        activity.speedNormalText.setBackgroundResource(R.drawable.video_speed_item_bg);
        activity.speedSlowerText.setBackgroundResource(0);
        activity.speedFasterText.setTextColor(Color.WHITE);
        activity.speedNormalText.setTextColor(Color.BLACK);
        activity.speedSlowerText.setTextColor(Color.WHITE);
        // Only isNormalSpeed is left true. This is the same pattern the faster and slower
        // listeners use for their own flags.
        CameraMainActivity.isGridEnabled = false;
        CameraMainActivity.isNormalSpeed = true;
        CameraMainActivity.isSlowSpeed = false;
    }
}
