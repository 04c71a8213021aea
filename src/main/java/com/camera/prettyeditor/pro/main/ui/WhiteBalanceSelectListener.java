/*
 * Turns a list position into a value from the activity's whiteBalanceItems, then saves, logs and
 * shows it before pushing it to the camera. The editor comes from the caller and is reused for
 * every selection, each one applied at once.
 */
package com.camera.prettyeditor.pro.main.ui;

import android.content.SharedPreferences;

import com.camera.prettyeditor.pro.main.ui.adapter.WhiteBalanceAdapter.OnWhiteBalanceSelectListener;
import com.camera.prettyeditor.pro.main.util.ActiveTestLogger;
import com.camera.prettyeditor.pro.main.util.ClickGuard;

/**
 * Handles a tap in the white balance list: saves the choice, updates both labels, refreshes the
 * panel and applies it to the open camera; it takes no photo.
 */
final class WhiteBalanceSelectListener
    implements OnWhiteBalanceSelectListener
{

    WhiteBalanceSelectListener(CameraMainActivity camera, SharedPreferences.Editor editor)
    {
        this.activity = camera;
        this.editor = editor;
    }

    @Override
    public final void onItemSelected(int i)
    {
        // i must be a valid index into whiteBalanceItems, or get throws before anything is saved.
        String s = activity.whiteBalanceItems.get(i);
        // The raw list value is stored; the readable text is for display only.
        editor.putString("preference_white_balance", s);
        editor.apply();
        ActiveTestLogger.logEvent(activity, "pro_click_wb_para", s);
        // The same display text goes to both the panel label and the hint text.
        String s1 = ClickGuard.toDisplayText(s);
        activity.whiteBalanceLabel.setText(s1);
        activity.hintText.setText(s1);
        activity.runPanelAction(activity.new WhiteBalanceAction());
        // Runs after the preference is applied, so the open camera takes the new white balance.
        activity.cameraController.cameraManager.applyProSettings();
    }

    final CameraMainActivity activity;
    final SharedPreferences.Editor editor;
}
