/*
 * Click handler that marks the faster speed option as selected. Its label gets the highlight
 * background and black text, and the other two labels lose their background and turn white.
 */
package com.camera.prettyeditor.pro.main.ui;

import android.graphics.Color;
import android.view.View;

import com.camera.prettyeditor.pro.R;

final class FasterSpeedClickListener implements View.OnClickListener {
    final CameraMainActivity activity;
    FasterSpeedClickListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.speedFasterText.setBackgroundResource(R.drawable.video_speed_item_bg);
        activity.speedNormalText.setBackgroundResource(0);
        activity.speedSlowerText.setBackgroundResource(0);
        activity.speedFasterText.setTextColor(Color.BLACK);
        activity.speedNormalText.setTextColor(Color.WHITE);
        activity.speedSlowerText.setTextColor(Color.WHITE);
        // After this click only one of the three static speed flags is true. The normal and slower
        // listeners set the same three flags in the same pattern.
        CameraMainActivity.isGridEnabled = true;
        CameraMainActivity.isNormalSpeed = false;
        CameraMainActivity.isSlowSpeed = false;
    }
}
