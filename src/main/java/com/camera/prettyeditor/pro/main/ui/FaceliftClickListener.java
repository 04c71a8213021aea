/*
 * Tapping the facelift tab sets the same flags as page 2 in the pager listener, redraws the
 * buttons and moves the pager to page 2.
 */
package com.camera.prettyeditor.pro.main.ui;

import android.view.View;

// Selects the third beauty page.
final class FaceliftClickListener implements View.OnClickListener {
    private final CameraMainActivity owner;

    FaceliftClickListener(CameraMainActivity activity) {
        owner = activity;
    }

    @Override
    public final void onClick(View v) {
            // A tap while this tab is already selected does nothing, so the pager is not moved
            // again.
            if (!owner.faceliftSelected) {
                owner.idle = false;
                owner.isLoading = false;
                owner.faceliftSelected = true;
                owner.bigEyesSelected = false;
                owner.updateBeautyButtons();
                owner.beautyPager.setCurrentItem(2);
            }
    }
}
