/*
 * Toggles the focus tab of the pro panel. If the tab is already selected, a tap resets it and
 * hides the hint views. Otherwise the tap selects it, shows the focus list and hint view, and
 * fills the hint with the saved mode. It then resets the ISO, scene, colour, white-balance and
 * exposure panels so that only focus stays open, and runs a FocusAction.
 */
package com.camera.prettyeditor.pro.main.ui;

import android.content.SharedPreferences;
import android.view.View;

import com.camera.prettyeditor.pro.R;
import com.camera.prettyeditor.pro.main.util.ClickGuard;

final class FocusTabClickListener
    implements android.view.View.OnClickListener
{

    FocusTabClickListener(CameraMainActivity camera, SharedPreferences sharedpreferences)
    {
        activity = camera;
        preferences = sharedpreferences;
    }

    @Override
    public final void onClick(View view)
    {
        if(activity.focusLayout.isSelected())
        {
            activity.resetFocusPanel();
            activity.hintText.setVisibility(View.INVISIBLE);
            activity.hintView.setVisibility(View.INVISIBLE);
        } else
        {
            activity.focusLayout.setSelected(true);
            activity.focusButton.setImageResource(R.drawable.ic_focus_slt);
            activity.hintIcon.setVisibility(View.GONE);
            activity.focusList.setVisibility(View.VISIBLE);
            activity.hintView.setVisibility(View.VISIBLE);
            activity.focusLabel.setTextColor(activity.getResources().getColor(R.color.primary_color_blue));
            activity.hintText.setVisibility(View.INVISIBLE);
            // If nothing is saved, the default "focus_mode_auto" loses its first 11 characters and
            // becomes "auto".
            String s = preferences.getString("preference_focus_mode", "focus_mode_auto");
            activity.hintText.setText(ClickGuard.toDisplayText(s.substring(11, s.length())));
            activity.resetIsoPanel();
            activity.resetScenePanel();
            activity.resetColorPanel();
            activity.resetWhiteBalancePanel();
            activity.resetExposurePanel();
            activity.runPanelAction(activity.new FocusAction());
        }
    }

    final CameraMainActivity activity;
    final SharedPreferences preferences;
}
