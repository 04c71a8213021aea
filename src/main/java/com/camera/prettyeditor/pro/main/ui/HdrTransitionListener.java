/*
 * Used as an animation listener. When the animation ends, it hides the overlay and shows the HDR
 * waiting layout and loading view. Any of these views that the activity has not set is skipped.
 */
package com.camera.prettyeditor.pro.main.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Hides the overlay and shows the waiting views once the animation has ended.
 */
public final class HdrTransitionListener extends AnimatorListenerAdapter {
    private final CameraMainActivity owner;

    public HdrTransitionListener(CameraMainActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // The adapter's own onAnimationEnd is empty, so this call does not affect the steps below.
        super.onAnimationEnd(animation);
        if (owner.overlayView != null) {
            // INVISIBLE keeps the overlay's space in the layout, unlike GONE.
            owner.overlayView.setVisibility(View.INVISIBLE);
        }
        if (owner.hdrWaitLayout != null) {
            owner.hdrWaitLayout.setVisibility(View.VISIBLE);
        }
        if (owner.hdrLoadingView != null) {
            owner.hdrLoadingView.setVisibility(View.VISIBLE);
        }
    }
}
