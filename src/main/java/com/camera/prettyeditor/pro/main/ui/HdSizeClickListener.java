/*
 * Click handler that selects HD as the video size. It closes the menu panel and sets the size
 * button and the five item icons so that only HD shows its selected icon and a yellow label. It
 * then stores the choice in the default shared preferences under the front or rear key, depending
 * on which camera the renderer reports. The UHD, FHD, 1:1 and VGA items go back to their plain
 * icons and white labels.
 */
package com.camera.prettyeditor.pro.main.ui;

import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.View;

import com.camera.prettyeditor.pro.R;

final class HdSizeClickListener implements View.OnClickListener {
    final CameraMainActivity activity;
    HdSizeClickListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.menuPanel.setVisibility(View.GONE);
        activity.videoSizeButton.setImageResource(R.drawable.ic_video_hd);
        activity.uhdIcon.setImageResource(R.drawable.ic_video_item_uhd);
        activity.fhdIcon.setImageResource(R.drawable.ic_video_item_fhd);
        activity.square11Icon.setImageResource(R.drawable.ic_video_item_1_1);
        activity.hdIcon.setImageResource(R.drawable.ic_video_item_hd_sel);
        activity.vgaIcon.setImageResource(R.drawable.ic_video_item_vga);
        activity.uhdLabel.setTextColor(Color.WHITE);
        activity.fhdLabel.setTextColor(Color.WHITE);
        activity.hdLabel.setTextColor(Color.YELLOW);
        activity.square11Label.setTextColor(Color.WHITE);
        activity.vgaLabel.setTextColor(Color.WHITE);
        if (activity.glRender.isFrontCamera) {
            // Each camera gets two writes: a change flag through the app context and the size
            // string through the activity. Both go to the default preferences file, and apply()
            // commits them in the background.
            PreferenceManager.getDefaultSharedPreferences(KakaApp.getAppContext()).edit().putBoolean("change_front_video_size", true).apply();
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("front_camera_video_size", "video_size_hd").apply();
        } else {
            PreferenceManager.getDefaultSharedPreferences(KakaApp.getAppContext()).edit().putBoolean("change_rear_video_size", true).apply();
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("rear_camera_video_size", "video_size_hd").apply();
        }
        // The flag is cleared before showModeSwitchMask runs, so that call grabs a new frame for the
        // mask.
        activity.indicatorClicked = false;
        CameraMainActivity.showModeSwitchMask(activity);
    }
}
