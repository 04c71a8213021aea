/*
 * Resets the camera settings and hides the bottom bar and the beauty, filter and sticker buttons.
 * It shows the saved scene, white balance, color, ISO and focus choices from the default
 * preferences as labels. It fills each settings list from the controller's supported values,
 * keeping only values the matching adapter's map knows, and only while the list is still empty.
 * Lists whose supported values are null have their layout hidden, except focus. It ends by
 * refreshing the camera panels, setting beauty level 0, turning auto flash on and refreshing
 * stickers when there are any.
 */
package com.camera.prettyeditor.pro.main.ui;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.camera.prettyeditor.pro.R;
import com.camera.prettyeditor.pro.main.util.ClickGuard;

import java.util.List;

/**
 * Resets the camera controls and fills the settings panels
 * (scene, white balance, color, ISO, focus) from the camera's supported values.
 */
final class SetupControlsRunnable implements Runnable {
    private final CameraMainActivity owner;

    SetupControlsRunnable(CameraMainActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(owner);
        CameraMainActivity activity = owner;

        activity.resetCameraSettings();
        activity.bottomBarLayout.setVisibility(View.GONE);
        activity.orientationHelper.reset();
        activity.beautyButton.setVisibility(View.INVISIBLE);
        activity.beautyButton2.setVisibility(View.INVISIBLE);
        activity.filterButton.setVisibility(View.GONE);
        activity.stickerButton.setVisibility(View.INVISIBLE);

        // On the front camera, the flash button is made unclickable and shows the unusable icon.
        // If the button was selected, resetExposure runs first.
        if (activity.glRender != null && activity.glRender.isFrontCamera) {
            if (activity.flashButton2.isSelected()) {
                activity.resetExposure();
            }
            activity.flashButton2.setClickable(false);
            activity.flashButton2.setImageResource(R.drawable.ic_flash_useless);
        }

        // Defaults are "auto" for scene, white balance and ISO, "none" for color and
        // "focus_mode_auto" for focus.
        String scene = sharedPreferences.getString("preference_scene", "auto");
        String whiteBalance = sharedPreferences.getString("preference_white_balance", "auto");
        String color = sharedPreferences.getString("preference_color", "none");
        String iso = sharedPreferences.getString("preference_iso", "auto");
        String focus = sharedPreferences.getString("preference_focus_mode", "focus_mode_auto");

        activity.sceneLabel.setText(ClickGuard.toDisplayText(scene));
        activity.whiteBalanceLabel.setText(ClickGuard.toDisplayText(whiteBalance));
        // A stored color of "none" is displayed under the name "standard".
        String colorValue = color.equals("none") ? "standard" : color;
        activity.colorLabel.setText(ClickGuard.toDisplayText(colorValue));
        activity.isoLabel.setText(ClickGuard.toDisplayText(iso));
        // The exposure label starts at "0" on every run; no stored exposure is read here.
        activity.exposureLabel.setText("0");
        // Drops the "focus_mode_" prefix before looking up the display name.
        activity.focusLabel.setText(
                ClickGuard.toDisplayText(focus.substring(11, focus.length())));

        // Only the ISO block is wrapped in a try. An exception there hides the ISO layout instead
        // of ending the run.
        try {
            // With no controller, the ISO list and layout are left as they are. The blocks after
            // this one read the controller directly, so it must be set.
            if (activity.cameraController != null) {
                List<String> isoModes =
                        activity.cameraController.supportedIsos;
                if (isoModes != null) {
                    // A list is filled only while it is empty, so a second run adds no duplicates
                    // and also picks up no new supported values.
                    if (activity.isoItems.size() == 0) {
                        for (String item : isoModes) {
                            activity.isoItems.add(item);
                        }
                        activity.isoAdapter.notifyDataSetChanged();
                    }
                } else {
                    activity.isoLayout.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            activity.isoLayout.setVisibility(View.GONE);
        }

        // This list holds the supported scene modes. Only modes that the scene adapter's map has a
        // key for are added to the scene list.
        List<String> whiteBalanceItems =
                activity.cameraController.supportedSceneModes;
        if (whiteBalanceItems != null) {
            if (activity.sceneItems.size() == 0) {
                for (String item : whiteBalanceItems) {
                    if (activity.sceneAdapter.sceneMap.containsKey(item)) {
                        activity.sceneItems.add(item);
                    }
                }
                activity.sceneAdapter.notifyDataSetChanged();
            }
        } else {
            activity.sceneLayout.setVisibility(View.GONE);
        }

        // This list holds the supported white balances, filtered by the white balance adapter's
        // map.
        List<String> colorEffectItems =
                activity.cameraController.supportedWhiteBalances;
        if (colorEffectItems != null) {
            if (activity.whiteBalanceItems.size() == 0) {
                for (String item : colorEffectItems) {
                    if (activity.whiteBalanceAdapter.whiteBalanceMap.containsKey(item)) {
                        activity.whiteBalanceItems.add(item);
                    }
                }
                activity.whiteBalanceAdapter.notifyDataSetChanged();
            }
        } else {
            activity.whiteBalanceLayout.setVisibility(View.GONE);
        }

        // This list holds the supported color effects, filtered by the color adapter's map.
        List<String> antibandingItems =
                activity.cameraController.supportedColorEffects;
        if (antibandingItems != null) {
            if (activity.colorItems.size() == 0) {
                for (String item : antibandingItems) {
                    if (activity.colorAdapter.colorMap.containsKey(item)) {
                        activity.colorItems.add(item);
                    }
                }
                activity.colorAdapter.notifyDataSetChanged();
            }
        } else {
            activity.colorLayout.setVisibility(View.GONE);
        }

        // Focus settings are hidden on the front camera and shown on the back one. With no
        // renderer, the focus layout is left unchanged.
        if (activity.glRender != null) {
            if (activity.glRender.isFrontCamera) {
                activity.focusLayout.setVisibility(View.GONE);
            } else {
                activity.focusLayout.setVisibility(View.VISIBLE);
            }
        }

        // This runs after the layouts' visibility is set and before the focus list is filled.
        CameraMainActivity.refreshCameraPanels(activity);

        List<String> focusModeItems =
                activity.cameraController.focusModes;
        // A null focus mode list leaves the focus layout's visibility as set above.
        if (focusModeItems != null && activity.focusItems.size() == 0) {
            for (String item : focusModeItems) {
                if (activity.focusAdapter.focusMap.containsKey(item)) {
                    activity.focusItems.add(item);
                }
            }
            activity.focusAdapter.notifyDataSetChanged();
        }

        // Beauty level 0 and auto flash are set on every run.
        activity.setBeautyLevel(0);
        activity.isAutoFlash = true;

        // The sticker view is refreshed only when the activity reports stickers.
        if (activity.hasStickers()) {
            activity.stickerView.refresh();
        }
    }
}
