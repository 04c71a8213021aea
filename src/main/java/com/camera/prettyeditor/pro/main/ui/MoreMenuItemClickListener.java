/*
 * Maps menu positions 0 to 13 to actions on the activity. Position 0 opens the settings screen, 1
 * to 6 open in-app panels, 7 to 12 open external pages, and 13 shows the rating dialog. Each case
 * returns after its one action.
 */
package com.camera.prettyeditor.pro.main.ui;

import android.content.Intent;

import com.camera.prettyeditor.pro.R;
import com.camera.prettyeditor.pro.main.ui.adapter.MoreAdapter;
import com.camera.prettyeditor.pro.main.util.ScreenUtil;

// Handles the entries of the "more" menu.
final class MoreMenuItemClickListener implements MoreAdapter.OnMenuItemClickListener {
    private final CameraMainActivity owner;

    MoreMenuItemClickListener(CameraMainActivity activity) {
        owner = activity;
    }

    @Override
    public final void onMenuItemSelected(int position) {
        switch (position) {
            case 0:
                // An open popup is dismissed before the activity prepares for settings.
                if (owner.isPopupShowing()) {
                    owner.dismissPopup();
                }
                owner.prepareForSettings();
                // When the screen lock reports locked, the settings screen is not opened. The
                // popup dismissal and preparation above have already run by then.
                if (!ScreenUtil.isLocked(owner.screenLock)) {
                    Intent settingsIntent = new Intent(owner, CameraSettingsActivity.class);
                    // The settings screen receives the current camera facing and the collage mode
                    // as extras.
                    settingsIntent.putExtra("isCameraFacingFront", owner.glRender.isFrontCamera);
                    settingsIntent.putExtra("isCollageMode", owner.collageMode);
                    // 67108864 equals Intent.FLAG_ACTIVITY_CLEAR_TOP. If a settings activity
                    // already exists in the task, it is brought forward and the activities above
                    // it are finished.
                    settingsIntent.setFlags(67108864);
                    owner.startActivity(settingsIntent);
                    // R.anim.activity_in animates the new screen in, and 0 means this screen has
                    // no exit animation.
                    owner.overridePendingTransition(R.anim.activity_in, 0);
                }
                return;
            case 1:
                owner.initThemePanel();
                return;
            case 2:
                owner.initWatermarkPanel();
                return;
            case 3:
                owner.initCaptureTypePanel();
                return;
            case 4:
                owner.initExposureMetering();
                return;
            case 5:
                owner.initHdrModePanel();
                return;
            case 6:
                owner.initMoreMenuPanel();
                return;
            case 7:
                owner.openFacebook();
                return;
            case 8:
                owner.openTwitter();
                return;
            case 9:
                owner.openInstagram();
                return;
            case 10:
                owner.openLine();
                return;
            case 11:
                owner.openYoutube();
                return;
            case 12:
                owner.openWebsite();
                return;
            case 13:
                owner.showRateDialog();
                return;
            // Negative positions and positions above 13 do nothing.
            default:
        }
    }
}
