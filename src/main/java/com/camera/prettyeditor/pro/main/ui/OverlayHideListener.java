/*
 * Animator listener that makes the activity's overlayView invisible when the animation ends, so
 * the view is no longer drawn but keeps its place in the layout.
 */
package com.camera.prettyeditor.pro.main.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

    public final class OverlayHideListener extends AnimatorListenerAdapter {
        final CameraMainActivity activity;

        public OverlayHideListener(CameraMainActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onAnimationEnd(Animator animator) {
            super.onAnimationEnd(animator);
            // The field is read when the animation ends, not when the listener is made, so it is
            // null-checked at that moment.
            if (this.activity.overlayView != null) {
                this.activity.overlayView.setVisibility(View.INVISIBLE);
            }
        }
    }
