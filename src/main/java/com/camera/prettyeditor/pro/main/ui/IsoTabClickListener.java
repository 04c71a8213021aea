/*
 * Opens or closes the ISO panel from the tab's selected state. Closing calls resetIsoPanel and
 * hides the hint text and hint view. Opening marks isoLayout selected, swaps in the selected icon,
 * and shows the list and hint view with a blue label. It then loads the saved ISO into the hint
 * text, closes the scene, colour, white balance, exposure and focus panels, and runs IsoAction.
 */
package com.camera.prettyeditor.pro.main.ui;

import android.content.SharedPreferences;
import android.view.View;

import com.camera.prettyeditor.pro.R;
import com.camera.prettyeditor.pro.main.util.ClickGuard;

/**
 * Toggles the ISO tab and closes every other panel when opening.
 */
final class IsoTabClickListener
    implements android.view.View.OnClickListener
{

    IsoTabClickListener(CameraMainActivity camera, SharedPreferences sharedpreferences)
    {
        activity = camera;
        preferences = sharedpreferences;
    }

    @Override
    public final void onClick(View view)
    {
        // The selected state of isoLayout is the open flag; this listener only ever sets it to
        // true.
        if(activity.isoLayout.isSelected())
        {
            activity.resetIsoPanel();
            activity.hintText.setVisibility(View.INVISIBLE);
            activity.hintView.setVisibility(View.INVISIBLE);
        } else
        {
            activity.isoLayout.setSelected(true);
            activity.isoButton.setImageResource(R.drawable.ic_iso_slt);
            activity.hintIcon.setVisibility(View.GONE);
            activity.isoList.setVisibility(View.VISIBLE);
            activity.hintView.setVisibility(View.VISIBLE);
            activity.isoLabel.setTextColor(activity.getResources().getColor(R.color.primary_color_blue));
            // The hint text gets the saved value below but stays invisible until something else
            // shows it.
            activity.hintText.setVisibility(View.INVISIBLE);
            // Falls back to "auto" when no ISO has been saved yet.
            String s = preferences.getString("preference_iso", "auto");
            activity.hintText.setText(ClickGuard.toDisplayText(s));
            // Closes the other panels so only one settings list is open at a time.
            activity.resetScenePanel();
            activity.resetColorPanel();
            activity.resetWhiteBalancePanel();
            activity.resetExposurePanel();
            activity.resetFocusPanel();
            activity.runPanelAction(activity.new IsoAction());
        }
    }

    final CameraMainActivity activity;
    final SharedPreferences preferences;
}
