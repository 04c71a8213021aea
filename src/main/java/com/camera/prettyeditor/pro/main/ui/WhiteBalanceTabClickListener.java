/*
 * Handles taps on the white balance tab, with the tab layout's selected state serving as the open
 * flag. Closing goes through resetWhiteBalancePanel and hides the hint text and hint view. Opening
 * selects the layout, highlights the button and label, shows the list and hint view, and fills the
 * hint text from preferences. It then resets the other settings panels and refreshes through
 * WhiteBalanceAction.
 */
package com.camera.prettyeditor.pro.main.ui;

import android.content.SharedPreferences;
import android.view.View;

import com.camera.prettyeditor.pro.R;
import com.camera.prettyeditor.pro.main.util.ClickGuard;

/**
 * Toggles the white balance tab and closes every other panel when opening.
 */
final class WhiteBalanceTabClickListener
    implements android.view.View.OnClickListener
{

    WhiteBalanceTabClickListener(CameraMainActivity camera, SharedPreferences sharedpreferences)
    {
        activity = camera;
        preferences = sharedpreferences;
    }

    @Override
    public final void onClick(View view)
    {
        // The close branch does not clear the selected state itself. Unless resetWhiteBalancePanel
        // does, every later tap takes this branch again.
        if(activity.whiteBalanceLayout.isSelected())
        {
            activity.resetWhiteBalancePanel();
            activity.hintText.setVisibility(View.INVISIBLE);
            activity.hintView.setVisibility(View.INVISIBLE);
        } else
        {
            activity.whiteBalanceLayout.setSelected(true);
            activity.whiteBalanceButton.setImageResource(R.drawable.ic_white_balance_slt);
            activity.hintIcon.setVisibility(View.GONE);
            activity.whiteBalanceList.setVisibility(View.VISIBLE);
            activity.hintView.setVisibility(View.VISIBLE);
            activity.whiteBalanceLabel.setTextColor(activity.getResources().getColor(R.color.primary_color_blue));
            // The hint text is hidden here and only given its value below, so it stays invisible
            // after opening.
            activity.hintText.setVisibility(View.INVISIBLE);
            // Falls back to "auto" when no white balance has been saved yet.
            String s = preferences.getString("preference_white_balance", "auto");
            activity.hintText.setText(ClickGuard.toDisplayText(s));
            // Closes the other panels so only one settings list is open at a time.
            activity.resetIsoPanel();
            activity.resetScenePanel();
            activity.resetColorPanel();
            activity.resetExposurePanel();
            activity.resetFocusPanel();
            activity.runPanelAction(activity.new WhiteBalanceAction());
        }
        // Runs after either branch, opening or closing. It scrolls the tab row one tab width while
        // isCapturing is false.
        if(!activity.isCapturing)
            activity.horizontalScrollView.smoothScrollBy(activity.whiteBalanceLayout.getWidth(), 0);
        // Also runs on both branches.
        CameraMainActivity.afterWhiteBalanceTabClick(activity);
    }

    final CameraMainActivity activity;
    final SharedPreferences preferences;
}
