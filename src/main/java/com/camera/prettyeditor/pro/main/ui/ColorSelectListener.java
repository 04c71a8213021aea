/*
 * Takes the tapped index, looks up its color name in colorItems, stores it under preference_color,
 * logs and shows it, and asks the camera manager to apply the pro settings again.
 */
package com.camera.prettyeditor.pro.main.ui;

import android.content.SharedPreferences;
import android.view.View;

import com.camera.prettyeditor.pro.main.ui.adapter.ColorAdapter.OnColorSelectListener;
import com.camera.prettyeditor.pro.main.util.ActiveTestLogger;
import com.camera.prettyeditor.pro.main.util.ClickGuard;

/**
 * Handles a tap in the color list: saves the choice, updates the labels, refreshes the panel and
 * applies it to the open camera; it takes no photo.
 */
final class ColorSelectListener
    implements OnColorSelectListener
{

    ColorSelectListener(CameraMainActivity camera, SharedPreferences.Editor editor)
    {
        this.activity = camera;
        this.editor = editor;
    }

    @Override
    public final void onItemSelected(int i)
    {
        // i must be a valid index into colorItems, or get throws.
        String s = activity.colorItems.get(i);
        editor.putString("preference_color", s);
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        editor.apply();
        // "none" is saved as is; only the logged and displayed text becomes "standard". The color
        // tab click maps it the same way.
        if(s.equals("none"))
            s = "standard";
        ActiveTestLogger.logEvent(activity, "pro_click_color_para", s);
        // The same display text goes to colorLabel and hintText, so both show one name.
        String s1 = ClickGuard.toDisplayText(s);
        activity.colorLabel.setText(s1);
        // INVISIBLE (4) keeps the hint's layout space while its text changes.
        activity.hintText.setVisibility(View.INVISIBLE);
        activity.hintText.setText(s1);
        // Refreshes the color panel the same way a touch on the list does.
        activity.runPanelAction(activity.new ColorAction());
        // Runs after the preference is applied, so the open camera takes the new colour effect.
        activity.cameraController.cameraManager.applyProSettings();
    }

    final CameraMainActivity activity;
    final SharedPreferences.Editor editor;
}
