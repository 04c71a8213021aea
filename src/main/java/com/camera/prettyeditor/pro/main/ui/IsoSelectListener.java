/*
 * Turns a tap at position i of the ISO list into a new ISO setting. The raw value from isoItems is
 * saved under "preference_iso" and logged as a "pro_click_iso_para" event. It is shown through
 * ClickGuard.toDisplayText in isoLabel and hintText, and the ISO panel is refreshed before the
 * camera is updated.
 */
package com.camera.prettyeditor.pro.main.ui;

import android.content.SharedPreferences;

import com.camera.prettyeditor.pro.main.ui.adapter.ISOAdapter.OnIsoSelectListener;
import com.camera.prettyeditor.pro.main.util.ActiveTestLogger;
import com.camera.prettyeditor.pro.main.util.ClickGuard;

/**
 * Handles a tap in the ISO list: saves the choice, updates the labels, refreshes the panel and
 * applies it to the open camera; it takes no photo.
 */
final class IsoSelectListener
    implements OnIsoSelectListener
{

    IsoSelectListener(CameraMainActivity camera, SharedPreferences.Editor editor)
    {
        this.activity = camera;
        this.editor = editor;
    }

    @Override
    public final void onItemSelected(int i)
    {
        String s = activity.isoItems.get(i);
        // The raw list value is stored; the readable text is for display only.
        editor.putString("preference_iso", s);
        // apply commits to memory at once and writes to disk in the background, so the camera can
        // read the value straight away.
        editor.apply();
        ActiveTestLogger.logEvent(activity, "pro_click_iso_para", s);
        String s1 = ClickGuard.toDisplayText(s);
        activity.isoLabel.setText(s1);
        activity.hintText.setText(s1);
        activity.runPanelAction(activity.new IsoAction());
        // Runs after the preference is applied, so the open camera takes the new ISO.
        activity.cameraController.cameraManager.applyProSettings();
    }

    final CameraMainActivity activity;
    final SharedPreferences.Editor editor;
}
