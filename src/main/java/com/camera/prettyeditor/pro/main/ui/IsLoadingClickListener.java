/*
 * Tapping the second beauty tab sets the same flags as page 1 in the pager listener, redraws the
 * buttons and moves the pager to page 1.
 */
package com.camera.prettyeditor.pro.main.ui;

import android.view.View;

// Selects the second beauty page.
final class IsLoadingClickListener implements View.OnClickListener {
    private final CameraMainActivity owner;

    IsLoadingClickListener(CameraMainActivity activity) {
        owner = activity;
    }

    @Override
    public final void onClick(View v) {
            // A tap while this tab is already selected does nothing, so the pager is not moved
            // again.
            if (!owner.isLoading) {
                owner.idle = false;
                owner.isLoading = true;
                owner.faceliftSelected = false;
                owner.bigEyesSelected = false;
                owner.updateBeautyButtons();
                owner.beautyPager.setCurrentItem(1);
            }
    }
}
