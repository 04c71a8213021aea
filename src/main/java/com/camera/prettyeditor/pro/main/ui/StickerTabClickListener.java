/*
 * Handles a tap on the sticker tab by hiding the filter, beauty, exposure and delete-sticker
 * controls and showing the effect scroll view and effect list. It then lets two activity flags
 * decide the side panels.
 */
package com.camera.prettyeditor.pro.main.ui;

import android.view.View;

import com.camera.prettyeditor.pro.main.util.ClickGuard;

/**
 * Switches the bottom panel from filters to the effect and sticker lists.
 */
final class StickerTabClickListener implements View.OnClickListener {
    final CameraMainActivity mainActivity;

    StickerTabClickListener(CameraMainActivity CameraMainActivity) {
        mainActivity = CameraMainActivity;
    }

    @Override
    public final void onClick(View view) {
        // A tap blocked for the current scene name changes nothing at all.
        if (ClickGuard.isBlocked(KakaApp.currentSceneName))
            return;

        // The more menu is hidden only when isGridSelected reports true.
        if (mainActivity.isGridSelected()) {
            mainActivity.hideMoreMenu();
        }

        mainActivity.hideExposurePanel();
        mainActivity.filterRecyclerView.setVisibility(View.INVISIBLE);
        mainActivity.filterList.setVisibility(View.INVISIBLE);
        // INVISIBLE keeps a view's layout space while GONE gives it up, so only filterRecycler
        // stops taking room.
        mainActivity.filterRecycler.setVisibility(View.GONE);
        mainActivity.effectScrollView.setVisibility(View.VISIBLE);
        mainActivity.beautyLayout.setVisibility(View.INVISIBLE);
        mainActivity.hideDeleteStickerButton();
        mainActivity.filterTabBar.setVisibility(View.INVISIBLE);
        mainActivity.effectRecycler.setVisibility(View.VISIBLE);
        mainActivity.showStickerTabDivider();
        // isCapturing2 takes precedence over filterActive when choosing which side panel stays
        // visible.
        if (mainActivity.isCapturing2) {
            mainActivity.rightPanel.setVisibility(View.VISIBLE);
            mainActivity.leftPanel.setVisibility(View.INVISIBLE);
        } else if (mainActivity.filterActive) {
            // When neither flag is set, both side panels keep their current visibility.
            mainActivity.leftPanel.setVisibility(View.INVISIBLE);
        }
    }
}
