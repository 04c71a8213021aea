/*
 * Handles a choice in the focus-mode list. It saves the full mode string in the editor passed in,
 * and applies the mode to the camera controller unless the controller's orientation is 2. It then
 * shows the shortened name on both focus labels, logs it, and runs a FocusAction. The editor is
 * applied only at the end, after all of these steps.
 */
package com.camera.prettyeditor.pro.main.ui;

import android.content.SharedPreferences;

import com.camera.prettyeditor.pro.main.glessential.PreviewController;
import com.camera.prettyeditor.pro.main.ui.adapter.FocusAdapter.OnFocusModeSelectListener;
import com.camera.prettyeditor.pro.main.util.ActiveTestLogger;
import com.camera.prettyeditor.pro.main.util.ClickGuard;

/**
 * Handles a tap in the focus list. It applies the mode to the controller directly and takes no
 * photo.
 */
final class FocusModeSelectListener
    implements OnFocusModeSelectListener
{

    FocusModeSelectListener(CameraMainActivity camera, SharedPreferences.Editor editor)
    {
        this.activity = camera;
        this.editor = editor;
    }

    @Override
    public final void onItemSelected(int i)
    {
        // The position indexes focusItems directly, so the adapter's order must match this list.
        String s = activity.focusItems.get(i);
        editor.putString("preference_focus_mode", s);
        PreviewController previewcontroller = activity.cameraController;
        // When orientation is 2, the mode is only saved and not applied to the controller.
        if(previewcontroller.orientation != 2)
            previewcontroller.selectFocusMode(s, false, true);
        // Drops the first 11 characters, for example "focus_mode_auto" becomes "auto". Every list
        // value must be at least 11 characters long.
        s = s.substring(11, s.length());
        // The event is logged with the short name, not the stored value.
        ActiveTestLogger.logEvent(activity, "pro_click_focus_para", s);
        String s1 = ClickGuard.toDisplayText(s);
        // The display text goes to both the focus label and the hint text, so the two always read
        // the same.
        activity.focusLabel.setText(s1);
        activity.hintText.setText(s1);
        activity.runPanelAction(activity.new FocusAction());
        // The full value was already put before s was shortened, so the stored value keeps its
        // prefix.
        editor.apply();
    }

    final CameraMainActivity activity;
    final SharedPreferences.Editor editor;
}
