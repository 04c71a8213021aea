/*
 * Refreshes the more-menu adapter, hides the compare mask and shifts the filter auxiliary layout
 * up immediately. The shift is 2.7 times the shutter button height or 180 dp, chosen by the
 * activity's static aspect ratio.
 */
package com.camera.prettyeditor.pro.main.ui;

import android.view.View;

import com.camera.prettyeditor.pro.R;
import com.image.singleselector.util.DensityUtil;

/**
 * Refreshes the list and moves the filter layout up by an offset that depends on the aspect ratio.
 */
final class RefreshFilterLayoutRunnable implements Runnable {
    private final CameraMainActivity owner;

    RefreshFilterLayoutRunnable(CameraMainActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.moreAdapter.notifyDataSetChanged();
        // Ratios above 1.9 use 2.7 times the button height; for example, a 100 px button gives
        // -270 px. Ratios of 1.9 and below use -180 dp. The first and last branches do the same
        // thing.
        if (CameraMainActivity.aspectRatio > 2.05d) {
            owner.findViewById(R.id.compare_mask_view).setVisibility(View.GONE);
            owner.findViewById(R.id.filter_auxiliary_layout).
                    animate().
                    translationY(-Math.round(owner.takePhotoButton.getHeight() * 2.7f)).
                    setDuration(0L).
                    start();
        } else if (!(CameraMainActivity.aspectRatio > 1.9d && CameraMainActivity.aspectRatio <= 2.05d)) {
            owner.findViewById(R.id.compare_mask_view).setVisibility(View.GONE);
            owner.findViewById(R.id.filter_auxiliary_layout).
                    animate().
                    translationY(-DensityUtil.dpToPx(owner, 180.0f)).
                    setDuration(0L).
                    start();
        } else {
            owner.findViewById(R.id.compare_mask_view).setVisibility(View.GONE);
            owner.findViewById(R.id.filter_auxiliary_layout).
                    animate().
                    translationY(-Math.round(owner.takePhotoButton.getHeight() * 2.7f)).
                    setDuration(0L).
                    start();
        }
    }
}
