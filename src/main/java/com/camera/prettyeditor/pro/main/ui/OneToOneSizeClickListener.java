/*
 * Click handler that selects the 1:1 video size. It closes the menu panel and sets the size button
 * to the 1:1 icon, so that only the 1:1 item shows its selected icon and a yellow label. The UHD,
 * FHD, HD and VGA items go back to their plain icons and white labels. The choice is saved in the
 * default shared preferences under the front or rear key, depending on which camera the renderer
 * reports.
 */
package com.camera.prettyeditor.pro.main.ui;

import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.View;

import com.camera.prettyeditor.pro.R;

final class OneToOneSizeClickListener implements View.OnClickListener {
    final CameraMainActivity activity;
    OneToOneSizeClickListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.menuPanel.setVisibility(View.GONE);
        activity.videoSizeButton.setImageResource(R.drawable.ic_video_1_1);
        activity.uhdIcon.setImageResource(R.drawable.ic_video_item_uhd);
        activity.fhdIcon.setImageResource(R.drawable.ic_video_item_fhd);
        activity.square11Icon.setImageResource(R.drawable.ic_video_item_1_1_sel);
        activity.hdIcon.setImageResource(R.drawable.ic_video_item_hd);
        activity.vgaIcon.setImageResource(R.drawable.ic_video_item_vga);
        activity.uhdLabel.setTextColor(Color.WHITE);
        activity.fhdLabel.setTextColor(Color.WHITE);
        activity.hdLabel.setTextColor(Color.WHITE);
        activity.square11Label.setTextColor(Color.YELLOW);
        activity.vgaLabel.setTextColor(Color.WHITE);
        if (activity.glRender.isFrontCamera) {
            // The change flag is written through the app context and the size string through the
            // activity. Both go to the same default preferences file, and apply() commits them in
            // the background.
            PreferenceManager.getDefaultSharedPreferences(KakaApp.getAppContext()).edit().putBoolean("change_front_video_size", true).apply();
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("front_camera_video_size", "video_size_1_1").apply();
        } else {
            PreferenceManager.getDefaultSharedPreferences(KakaApp.getAppContext()).edit().putBoolean("change_rear_video_size", true).apply();
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("rear_camera_video_size", "video_size_1_1").apply();
        }
        // The flag is cleared before showModeSwitchMask runs.
        activity.indicatorClicked = false;
        CameraMainActivity.showModeSwitchMask(activity);
    }
}
