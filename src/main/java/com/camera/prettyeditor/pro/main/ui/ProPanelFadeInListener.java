/*
 * Makes the activity's hint icon visible when the animator it is registered on finishes, reaching
 * the activity through the CancelProModeClickListener that created it.
 */
package com.camera.prettyeditor.pro.main.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

    final class ProPanelFadeInListener extends AnimatorListenerAdapter {
        /**
         * The icon is reached as outer.activity.hintIcon, so outer and its activity must be
         * non-null by the time the animation ends.
         */
        final CancelProModeClickListener outer;

        ProPanelFadeInListener(final CancelProModeClickListener outer) {
            this.outer = outer;
        }

        /**
         * Shows the hint icon once the fade-in ends. In the sliding path the icon is hidden
         * instead.
         */
        @Override
        public final void onAnimationEnd(final Animator animator) {
            super.onAnimationEnd(animator);
            this.outer.activity.hintIcon.setVisibility(View.VISIBLE);
        }
    }
