/*
 * Click handler that switches the camera screen's bottom area to the beauty panel. It returns
 * early when ModeChecker.isBlocked accepts the current scene name. Otherwise it cancels the zoom
 * timer and closes the more menu when those are showing, then hides the exposure panel, the effect
 * and filter views, both side panels and three dividers, and shows the beauty layout. On the rear
 * camera it may apply beauty settings from preferences once, and it then refreshes the beauty
 * buttons.
 */
package com.camera.prettyeditor.pro.main.ui;

import android.view.View;

import com.camera.prettyeditor.pro.R;
import com.camera.prettyeditor.pro.main.util.ModeChecker;

final class BeautyModeClickListener implements View.OnClickListener {
    final CameraMainActivity activity;
    BeautyModeClickListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.glRender.isFrontCamera) {
            CameraMainActivity mainActivity = activity;
        } else {
            CameraMainActivity mainActivity = activity;
        }
        // A blocked scene leaves every view as it was, and nothing below runs.
        if (ModeChecker.isBlocked(activity.currentSceneName)) {
            return;
        }
        if (activity.isPanelVisible()) {
            activity.cancelZoomTimer();
        }
        if (activity.isGridSelected()) {
            activity.hideMoreMenu();
        }
        activity.hideExposurePanel();
        activity.effectScrollView.setVisibility(View.INVISIBLE);
        activity.effectListView.setVisibility(View.INVISIBLE);
        activity.effectList.setVisibility(View.INVISIBLE);
        activity.filterRecyclerView.setVisibility(View.INVISIBLE);
        activity.filterList.setVisibility(View.INVISIBLE);
        // Here the filter recycler is GONE instead of INVISIBLE, so it gives up its layout space
        // while the other views keep theirs.
        activity.filterRecycler.setVisibility(View.GONE);
        activity.filterTabBar.setVisibility(View.INVISIBLE);
        activity.effectRecycler.setVisibility(View.INVISIBLE);
        activity.beautyLayout.setVisibility(View.VISIBLE);
        activity.hideControlPanel();
        activity.leftPanel.setVisibility(View.INVISIBLE);
        activity.rightPanel.setVisibility(View.INVISIBLE);
        activity.findViewById(R.id.sticker_tab_divider).setVisibility(View.GONE);
        activity.findViewById(R.id.effect_top_divider).setVisibility(View.GONE);
        activity.findViewById(R.id.effect_bottom_divider).setVisibility(View.GONE);
        // Clearing shouldApplyDefaultBeauty makes this a one-time step, so a second rear-camera
        // click skips applyBeautyFromPrefs. On the front camera, or when skipDefaultBeauty is set,
        // the flag stays as it was.
        if (!activity.glRender.isFrontCamera && activity.shouldApplyDefaultBeauty && !activity.skipDefaultBeauty) {
            activity.applyBeautyFromPrefs(10001);
            activity.shouldApplyDefaultBeauty = false;
        }
        // Every path past the scene check reaches this, so the buttons match the panel just shown.
        activity.updateBeautyButtons();
    }
}
