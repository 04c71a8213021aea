/*
 * Click handler that selects VGA as the video size. It closes the menu panel and sets the size
 * button to the VGA icon, so that only the VGA item shows its selected icon and a yellow label.
 * The UHD, FHD, 1:1 and HD items go back to their plain icons and white labels. The choice is
 * saved in the default shared preferences under the front or rear key, depending on which camera
 * the renderer reports.
 */
package com.camera.prettyeditor.pro.main.ui;

import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.View;

import com.camera.prettyeditor.pro.R;

final class VgaSizeClickListener implements View.OnClickListener {
    final CameraMainActivity activity;
    VgaSizeClickListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.menuPanel.setVisibility(View.GONE);
        activity.videoSizeButton.setImageResource(R.drawable.ic_video_vga);
        activity.uhdIcon.setImageResource(R.drawable.ic_video_item_uhd);
        activity.fhdIcon.setImageResource(R.drawable.ic_video_item_fhd);
        activity.square11Icon.setImageResource(R.drawable.ic_video_item_1_1);
        activity.hdIcon.setImageResource(R.drawable.ic_video_item_hd);
        activity.vgaIcon.setImageResource(R.drawable.ic_video_item_vga_sel);
        activity.uhdLabel.setTextColor(Color.WHITE);
        activity.fhdLabel.setTextColor(Color.WHITE);
        activity.hdLabel.setTextColor(Color.WHITE);
        activity.square11Label.setTextColor(Color.WHITE);
        activity.vgaLabel.setTextColor(Color.YELLOW);
        if (activity.glRender.isFrontCamera) {
            // The app-context write marks that the size changed, and the activity write stores the
            // new size string. Both go to the default preferences file, and apply() commits them
            // in the background.
            PreferenceManager.getDefaultSharedPreferences(KakaApp.getAppContext()).edit().putBoolean("change_front_video_size", true).apply();
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("front_camera_video_size", "video_size_vga").apply();
        } else {
            PreferenceManager.getDefaultSharedPreferences(KakaApp.getAppContext()).edit().putBoolean("change_rear_video_size", true).apply();
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("rear_camera_video_size", "video_size_vga").apply();
        }
        // The flag is cleared before showModeSwitchMask runs.
        activity.indicatorClicked = false;
        CameraMainActivity.showModeSwitchMask(activity);
    }
}
