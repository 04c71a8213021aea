/*
 * Opens or closes the color settings list of pro mode by colorLayout's selected state. Opening
 * selects the tab, shows colorList and hintView, colors the label, and sets the hint to the saved
 * color name before refreshing the color panel; closing hands off to resetColorPanel and hides
 * both hints.
 */
package com.camera.prettyeditor.pro.main.ui;

import android.content.SharedPreferences;
import android.view.View;

import com.camera.prettyeditor.pro.R;
import com.camera.prettyeditor.pro.main.util.ClickGuard;

/**
 * Toggles the color tab and closes every other panel when opening.
 */
final class ColorTabClickListener
    implements android.view.View.OnClickListener
{

    ColorTabClickListener(CameraMainActivity camera, SharedPreferences sharedpreferences)
    {
        activity = camera;
        preferences = sharedpreferences;
    }

    @Override
    public final void onClick(View view)
    {
        // Only the opening branch sets the selected state here; closing hands off to
        // resetColorPanel.
        if(activity.colorLayout.isSelected())
        {
            activity.resetColorPanel();
            activity.hintText.setVisibility(View.INVISIBLE);
            activity.hintView.setVisibility(View.INVISIBLE);
        } else
        {
            activity.colorLayout.setSelected(true);
            activity.colorButton.setImageResource(R.drawable.ic_color_slt);
            activity.hintIcon.setVisibility(View.GONE);
            activity.colorList.setVisibility(View.VISIBLE);
            activity.hintView.setVisibility(View.VISIBLE);
            activity.colorLabel.setTextColor(activity.getResources().getColor(R.color.primary_color_blue));
            // hintText stays INVISIBLE while its text is set below; only hintView is made visible.
            activity.hintText.setVisibility(View.INVISIBLE);
            // The default "none" is shown as "standard", matching the mapping in the color list
            // handler.
            String s = preferences.getString("preference_color", "none");
            if(s.equals("none"))
                s = "standard";
            activity.hintText.setText(ClickGuard.toDisplayText(s));
            // Closes the other panels so only one settings list is open at a time.
            activity.resetIsoPanel();
            activity.resetScenePanel();
            activity.resetWhiteBalancePanel();
            activity.resetExposurePanel();
            activity.resetFocusPanel();
            activity.runPanelAction(activity.new ColorAction());
        }
    }

    final CameraMainActivity activity;
    final SharedPreferences preferences;
}
