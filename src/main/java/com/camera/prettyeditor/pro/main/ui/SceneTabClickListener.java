/*
 * Opens or closes the scene settings tab, using the selected state of sceneLayout as the open
 * flag. Opening marks the tab selected, swaps in the selected icon and the blue label colour, and
 * shows the list with the saved scene as hint text. It then closes the five other panels and runs
 * the scene panel action. Closing is left to resetScenePanel.
 */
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
        // isSelected is the open flag. It is set to true here on open, and this class never clears
        // it, so clearing is left to the reset call.
        if(activity.sceneLayout.isSelected())
        {
            // The tab is already open, so close it and hide the hint.
            activity.resetScenePanel();
            activity.hintText.setVisibility(View.INVISIBLE);
            activity.hintView.setVisibility(View.INVISIBLE);
        } else
        {
            activity.sceneLayout.setSelected(true);
            activity.sceneButton.setImageResource(R.drawable.ic_scene_slt);
            // GONE removes the hint icon from layout; VISIBLE shows the list and hint
            // area.
            activity.hintIcon.setVisibility(View.GONE);
            activity.sceneList.setVisibility(View.VISIBLE);
            activity.hintView.setVisibility(View.VISIBLE);
            activity.sceneLabel.setTextColor(activity.getResources().getColor(R.color.primary_color_blue));
            // The hint text gets its new value below but stays invisible; only hintView is made
            // visible on open.
            activity.hintText.setVisibility(View.INVISIBLE);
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
