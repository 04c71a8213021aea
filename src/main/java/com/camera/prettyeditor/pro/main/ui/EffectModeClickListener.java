/*
 * Click handler that toggles the filter panel on the camera screen through flags on the activity.
 * While isAnimating is set it first hides the panel, and in effect mode that click only clears the
 * mode. When isUiReady is false it marks effect mode, opens the panel, hides the effect, beauty
 * and tab views and shows the filter list. When isUiReady is true it only hides the panel.
 */
package com.camera.prettyeditor.pro.main.ui;

import android.view.View;

import com.camera.prettyeditor.pro.R;

final class EffectModeClickListener implements View.OnClickListener {
    final CameraMainActivity activity;
    EffectModeClickListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Example: with isAnimating and isEffectMode both true, hidePanel runs, isEffectMode
        // becomes false and the click ends. With isEffectMode false, the click goes on to the
        // checks below.
        if (activity.isAnimating) {
            activity.hidePanel();
            if (activity.isEffectMode) {
                activity.isEffectMode = false;
                return;
            }
        }
        if (activity.isGridSelected()) {
            activity.hideMoreMenu();
        }
        activity.hideExposurePanel();
        if (!activity.isUiReady) {
            activity.isEffectMode = true;
            CameraMainActivity.openPanel(activity);
            activity.isFilterMode = false;
            activity.effectScrollView.setVisibility(View.INVISIBLE);
            activity.effectListView.setVisibility(View.INVISIBLE);
            activity.effectList.setVisibility(View.INVISIBLE);
            activity.filterRecyclerView.setVisibility(View.INVISIBLE);
            activity.filterTabBar.setVisibility(View.INVISIBLE);
            activity.effectRecycler.setVisibility(View.INVISIBLE);
            activity.beautyLayout.setVisibility(View.INVISIBLE);
            activity.settingsButton2.setVisibility(View.INVISIBLE);
            activity.findViewById(R.id.sticker_tab_divider).setVisibility(View.GONE);
            activity.findViewById(R.id.effect_top_divider).setVisibility(View.GONE);
            activity.findViewById(R.id.effect_bottom_divider).setVisibility(View.GONE);
            // Of all the views touched in this branch, only the filter list and the filter
            // recycler end up visible.
            activity.filterList.setVisibility(View.VISIBLE);
            activity.filterRecycler.setVisibility(View.VISIBLE);
            activity.hideControlPanel();
            return;
        }
        activity.hidePanel();
    }
}
