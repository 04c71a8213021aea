package com.camera.prettyeditor.pro.main.ui;

import android.content.SharedPreferences;
import android.view.View;

import com.camera.prettyeditor.pro.R;
import com.camera.prettyeditor.pro.main.util.ClickGuard;

/**
 * Toggles the scene tab. A second tap closes it; otherwise it opens the scene list and closes
 * every other panel.
 */
final class SceneTabClickListener
    implements android.view.View.OnClickListener
{

    SceneTabClickListener(CameraMainActivity camera, SharedPreferences sharedpreferences)
    {
        activity = camera;
        preferences = sharedpreferences;
    }

    @Override
    public final void onClick(View view)
    {
        if(activity.sceneLayout.isSelected())
        {
            // The tab is already open, so close it and hide the hint.
            activity.resetScenePanel();
            activity.hintText.setVisibility(4);
            activity.hintView.setVisibility(4);
        } else
        {
            activity.sceneLayout.setSelected(true);
            activity.sceneButton.setImageResource(R.drawable.ic_scene_slt);
            // GONE (8) removes the hint icon from layout; VISIBLE (0) shows the list and hint
            // area.
            activity.hintIcon.setVisibility(8);
            activity.sceneList.setVisibility(0);
            activity.hintView.setVisibility(0);
            activity.sceneLabel.setTextColor(activity.getResources().getColor(R.color.primary_color_blue));
            activity.hintText.setVisibility(4);
            // Falls back to "auto" when no scene has been saved yet.
            String s = preferences.getString("preference_scene", "auto");
            activity.hintText.setText(ClickGuard.toDisplayText(s));
            // Closes the other panels so only one settings list is open at a time.
            activity.resetIsoPanel();
            activity.resetColorPanel();
            activity.resetWhiteBalancePanel();
            activity.resetExposurePanel();
            activity.resetFocusPanel();
            activity.runPanelAction(activity.new SceneAction());
        }
    }

    final CameraMainActivity activity;
    final SharedPreferences preferences;
}
