/*
 * Toggles between the color temperature bar and the normal control layout on the camera screen,
 * after ClickLimiter gets a chance to drop the tap. Nothing here clears the selected state, so
 * after the first tap every tap takes the refresh branch.
 */
package com.camera.prettyeditor.pro.main.ui;

import android.view.View;

import com.camera.prettyeditor.pro.R;
import com.camera.prettyeditor.pro.main.ui.module.ColorTemperatureSeekBar;
import com.camera.prettyeditor.pro.main.util.ClickLimiter;

final class ColorTemperatureClickListener implements View.OnClickListener {
    final CameraMainActivity mainActivity;

    ColorTemperatureClickListener(CameraMainActivity CameraMainActivity) {
        mainActivity = CameraMainActivity;
    }

    @Override
    public final void onClick(View view) {
        // ClickLimiter decides by the current scene name whether this tap is dropped.
        if (ClickLimiter.isLimited(KakaApp.currentSceneName))
            return;

        // A second tap on the selected button refreshes the preview. It brings the control layout
        // back unless a panel is animating. The button stays selected.
        if (mainActivity.colorTempButton.isSelected()) {
            mainActivity.refreshPreview();
            // controlLayout may be null, and both branches check it before changing its
            // visibility.
            if (mainActivity.controlLayout != null && !mainActivity.isAnimating) {
                mainActivity.controlLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // On the first tap, the zoom timer is stopped while a panel is visible. The button is
            // marked selected, the color temperature bar is shown and the control layout is
            // hidden.
            if (mainActivity.isPanelVisible()) {
                mainActivity.cancelZoomTimer();
            }
            mainActivity.colorTempButton.setSelected(true);
            mainActivity.colorTempButton.setImageResource(R.drawable.selector_color_temperature_slt);

            //原生相机色温bar
            ColorTemperatureSeekBar mSeekBar = mainActivity.findViewById(R.id.sb_color_temperature);
            mSeekBar.setVisibility(View.VISIBLE);

            if (mainActivity.controlLayout != null) {
                mainActivity.controlLayout.setVisibility(View.INVISIBLE);
            }
        }
    }
}
