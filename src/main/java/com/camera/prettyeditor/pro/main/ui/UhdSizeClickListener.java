/*
 * Handles a tap on the UHD entry of the video size menu. It closes the menu panel, puts the UHD
 * icon on the size button, marks UHD as the selected icon and label, saves the size keys and
 * refreshes the menu.
 */
package com.camera.prettyeditor.pro.main.ui;

import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;

import com.camera.prettyeditor.pro.R;

/**
 * Selects UHD video. Only the rear-camera keys are written, whichever camera is active.
 */
final class UhdSizeClickListener
        implements View.OnClickListener
{
    final CameraMainActivity activity;

    UhdSizeClickListener(CameraMainActivity cameramainactivity)
    {
        activity = cameramainactivity;
    }

    @Override
    public final void onClick(View view)
    {
        // ListView.GONE is View.GONE, inherited through ListView.
        activity.menuPanel.setVisibility(ListView.GONE);
        activity.videoSizeButton.setImageResource(R.drawable.ic_video_uhd);
        activity.uhdIcon.setImageResource(R.drawable.ic_video_item_uhd_sel);
        activity.fhdIcon.setImageResource(R.drawable.ic_video_item_fhd);
        activity.square11Icon.setImageResource(R.drawable.ic_video_item_1_1);
        activity.hdIcon.setImageResource(R.drawable.ic_video_item_hd);
        // Every other size icon gets its unselected drawable, so whichever size was chosen before
        // loses its highlight.
        activity.vgaIcon.setImageResource(R.drawable.ic_video_item_vga);
        // setTextColor takes ARGB ints. -256 is 0xFFFFFF00 for the selected label, and -1 is
        // 0xFFFFFFFF for the others.
        activity.uhdLabel.setTextColor(-256);
        activity.fhdLabel.setTextColor(-1);
        activity.hdLabel.setTextColor(-1);
        activity.square11Label.setTextColor(-1);
        activity.vgaLabel.setTextColor(-1);
        // The change flag and the size go through two editors. Each apply() updates the in-memory
        // values at once and writes to disk later.
        Editor editor = PreferenceManager.getDefaultSharedPreferences(KakaApp.getAppContext()).edit();
        editor.putBoolean("change_rear_video_size", true);
        editor.apply();
        // This editor comes from the activity and the first from the application context. Default
        // shared preferences resolve to the same file for both, so both keys land together.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("rear_camera_video_size", "video_size_uhd").apply();
        // indicatorClicked is cleared before refreshVideoSizeMenu runs.
        activity.indicatorClicked = false;
        activity.refreshVideoSizeMenu();
    }
}
