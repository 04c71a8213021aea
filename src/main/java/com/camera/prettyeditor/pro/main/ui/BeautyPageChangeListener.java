/*
 * Mirrors the beauty pager's selected page into four flags on the activity and then asks the
 * activity to redraw its tab buttons. For pages 0 to 3 exactly one flag ends up true. The four tab
 * click listeners set the same flags before moving the pager, and moving the pager also calls
 * onPageSelected here. Any other page index changes nothing.
 */
package com.camera.prettyeditor.pro.main.ui;

import androidx.viewpager.widget.ViewPager;

// Keeps the beauty tab buttons in step with the selected page.
final class BeautyPageChangeListener implements ViewPager.OnPageChangeListener {
    private final CameraMainActivity owner;

    BeautyPageChangeListener(CameraMainActivity activity) {
        owner = activity;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageSelected(int position) {
        // Page 0 sets idle, 1 sets isLoading, 2 sets faceliftSelected and 3 sets bigEyesSelected.
        // Each case clears the other three flags, so only one tab shows as selected.
        switch (position) {
            case 0:
                owner.idle = true;
                owner.isLoading = false;
                owner.faceliftSelected = false;
                owner.bigEyesSelected = false;
                owner.updateBeautyButtons();
                break;
            case 1:
                owner.idle = false;
                owner.isLoading = true;
                owner.faceliftSelected = false;
                owner.bigEyesSelected = false;
                owner.updateBeautyButtons();
                break;
            case 2:
                owner.idle = false;
                owner.isLoading = false;
                owner.faceliftSelected = true;
                owner.bigEyesSelected = false;
                owner.updateBeautyButtons();
                break;
            case 3:
                owner.idle = false;
                owner.isLoading = false;
                owner.faceliftSelected = false;
                owner.bigEyesSelected = true;
                owner.updateBeautyButtons();
                break;
        }
    }
}
