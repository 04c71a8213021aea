/*
 * Handles a tap on the FHD item of the video-size menu. It closes the menu, sets the toolbar icon
 * to FHD, and gives only the FHD item its selected icon and label colour. It then stores the FHD
 * size and a change flag under the front or rear keys of the active camera, and asks the activity
 * to rebuild the menu.
 */
package com.camera.prettyeditor.pro.main.ui;

import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;

import com.camera.prettyeditor.pro.R;

/**
 * Selects FHD for whichever camera glRender reports as active. The icons and label colours follow
 * the same pattern as the UHD listener.
 */
final class FhdSizeClickListener
        implements View.OnClickListener
{
    final CameraMainActivity activity;

    FhdSizeClickListener(CameraMainActivity cameramainactivity)
    {
        activity = cameramainactivity;
    }

    @Override
    public final void onClick(View view)
    {
        // ListView.GONE is the View.GONE constant inherited by ListView, so the panel is removed
        // from layout and not just hidden.
        activity.menuPanel.setVisibility(ListView.GONE);
        activity.videoSizeButton.setImageResource(R.drawable.ic_video_fhd);
        activity.uhdIcon.setImageResource(R.drawable.ic_video_item_uhd);
        activity.fhdIcon.setImageResource(R.drawable.ic_video_item_fhd_sel);
        activity.square11Icon.setImageResource(R.drawable.ic_video_item_1_1);
        activity.hdIcon.setImageResource(R.drawable.ic_video_item_hd);
        activity.vgaIcon.setImageResource(R.drawable.ic_video_item_vga);
        // -1 is Color.WHITE and -256 is Color.YELLOW, so only the FHD label is yellow.
        activity.uhdLabel.setTextColor(-1);
        activity.fhdLabel.setTextColor(-256);
        activity.hdLabel.setTextColor(-1);
        activity.square11Label.setTextColor(-1);
        activity.vgaLabel.setTextColor(-1);
        // Front and rear cameras keep separate keys. Each branch sets its own change flag and
        // stores "video_size_fhd".
        if (activity.glRender.isFrontCamera)
        {
            // The flag is written through the application context and the size through the
            // activity. Both getDefaultSharedPreferences calls resolve to the package's single
            // default preferences file.
            Editor editor1 = PreferenceManager.getDefaultSharedPreferences(KakaApp.getAppContext()).edit();
            editor1.putBoolean("change_front_video_size", true);
            editor1.apply();
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("front_camera_video_size", "video_size_fhd").apply();
        } else
        {
            Editor editor = PreferenceManager.getDefaultSharedPreferences(KakaApp.getAppContext()).edit();
            editor.putBoolean("change_rear_video_size", true);
            editor.apply();
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("rear_camera_video_size", "video_size_fhd").apply();
        }
        // indicatorClicked is cleared before refreshVideoSizeMenu runs.
        activity.indicatorClicked = false;
        activity.refreshVideoSizeMenu();
    }
}
