/*
 * Tapping the first beauty tab sets the same flags as page 0 in the pager listener, redraws the
 * buttons and moves the pager to page 0.
 */
package com.camera.prettyeditor.pro.main.ui;

import android.view.View;

// Selects the first beauty page.
final class IdleClickListener implements View.OnClickListener {
    private final CameraMainActivity owner;

    IdleClickListener(CameraMainActivity activity) {
        owner = activity;
    }

    @Override
    public final void onClick(View v) {
            // A tap while this tab is already selected does nothing, so the pager is not moved
            // again.
            if (!owner.idle) {
                owner.idle = true;
                owner.isLoading = false;
                owner.faceliftSelected = false;
                owner.bigEyesSelected = false;
                owner.updateBeautyButtons();
                owner.beautyPager.setCurrentItem(0);
            }
    }
}
