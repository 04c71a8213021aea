/*
 * Click handler that marks the slower speed option as selected. It gets the highlight background
 * and black text, and the faster and normal labels lose their background and turn white.
 */
package com.camera.prettyeditor.pro.main.ui;

import android.graphics.Color;
import android.view.View;

import com.camera.prettyeditor.pro.R;

final class SlowerSpeedClickListener implements View.OnClickListener {
    final CameraMainActivity activity;
    SlowerSpeedClickListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.speedFasterText.setBackgroundResource(0);
        activity.speedNormalText.setBackgroundResource(0);
        activity.speedSlowerText.setBackgroundResource(R.drawable.video_speed_item_bg);
        activity.speedFasterText.setTextColor(Color.WHITE);
        activity.speedNormalText.setTextColor(Color.WHITE);
        activity.speedSlowerText.setTextColor(Color.BLACK);
        // Only isSlowSpeed is left true. This is the same pattern the faster and normal listeners
        // use for their own flags.
        CameraMainActivity.isGridEnabled = false;
        CameraMainActivity.isNormalSpeed = false;
        CameraMainActivity.isSlowSpeed = true;
    }
}
