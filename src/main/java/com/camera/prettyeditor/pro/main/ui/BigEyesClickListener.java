/*
 * Tapping the big-eyes tab sets the same flags as page 3 in the pager listener, redraws the
 * buttons and moves the pager to page 3.
 */
package com.camera.prettyeditor.pro.main.ui;

import android.view.View;

// Selects the fourth beauty page.
final class BigEyesClickListener implements View.OnClickListener {
    private final CameraMainActivity owner;

    BigEyesClickListener(CameraMainActivity activity) {
        owner = activity;
    }

    @Override
    public final void onClick(View v) {
            // A tap while this tab is already selected does nothing, so the pager is not moved
            // again.
            if (!owner.bigEyesSelected) {
                owner.idle = false;
                owner.isLoading = false;
                owner.faceliftSelected = false;
                owner.bigEyesSelected = true;
                owner.updateBeautyButtons();
                owner.beautyPager.setCurrentItem(3);
            }
    }
}
