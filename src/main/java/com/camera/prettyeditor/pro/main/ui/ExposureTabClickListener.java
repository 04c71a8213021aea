/*
 * Opens or closes the exposure control of pro mode by exposureLayout's selected state. Opening
 * shows the bubble seek bar with its layout, colors the label and puts the bar's current value
 * into the hint text; closing hands off to resetExposurePanel and hides the hints.
 */
package com.camera.prettyeditor.pro.main.ui;

import android.view.View;

import com.camera.prettyeditor.pro.R;

/**
 * Toggles the exposure tab. Exposure uses the bubble seek bar instead of a list, so its value
 * comes from the bar rather than from preferences.
 */
final class ExposureTabClickListener
    implements android.view.View.OnClickListener
{

    ExposureTabClickListener(CameraMainActivity camera)
    {
        activity = camera;
    }

    @Override
    public final void onClick(View view)
    {
        // Only the opening branch sets the selected state here.
        if(activity.exposureLayout.isSelected())
        {
            activity.resetExposurePanel();
            activity.hintText.setVisibility(View.INVISIBLE);
            activity.hintView.setVisibility(View.INVISIBLE);
        } else
        {
            activity.exposureLayout.setSelected(true);
            activity.exposureButton.setImageResource(R.drawable.ic_exposure_btn_slt);
            activity.hintIcon.setVisibility(View.GONE);
            activity.bubbleSeekBar.setVisibility(View.VISIBLE);
            activity.hintView.setVisibility(View.VISIBLE);
            activity.bsbExposureLayout.setVisibility(View.VISIBLE);
            activity.exposureLabel.setTextColor(activity.getResources().getColor(R.color.primary_color_blue));
            // hintText stays INVISIBLE while its text is set just below; only hintView is shown.
            activity.hintText.setVisibility(View.INVISIBLE);
            // String.valueOf(0.0f) gives "0.0"; zero is shown as "0", while other values keep
            // their float text, such as "1.5".
            String s = String.valueOf(activity.bubbleSeekBar.getProgressFloat());
            if(s.equals("0.0"))
                s = "0";
            activity.hintText.setText(s);
            // Closes the other panels so only one settings control is open at a time.
            activity.resetIsoPanel();
            activity.resetScenePanel();
            activity.resetColorPanel();
            activity.resetWhiteBalancePanel();
            activity.resetFocusPanel();
            // An ExposureAction goes to runPanelAction, in place of the ColorAction the color tab
            // uses.
            activity.runPanelAction(activity.new ExposureAction());
        }
        // Runs after either branch. It scrolls one tab width until exposureScrollDone is set.
        if(!activity.exposureScrollDone)
            activity.horizontalScrollView.smoothScrollBy(activity.exposureLayout.getWidth(), 0);
        // Also runs on both branches.
        CameraMainActivity.afterExposureTabClick(activity);
    }

    /**
     * Activity whose exposure views, scroll view and panel resets this listener drives.
     */
    final CameraMainActivity activity;
}
