/*
 * Starts a 300 ms translationY animation that moves the panel down from its resting place by its
 * own height. There is no debounce, so repeated taps start overlapping animators.
 */
package com.image.singleselector;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * The share panel's down button: slides the panel away; ShareDownAnimatorListener hides it and
 * brings the banner back.
 */
final class ShareDownClickListener implements View.OnClickListener {
    final ShowProductionImageActivity activity;

    ShareDownClickListener(ShowProductionImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // For a 200 px panel the offset runs from 0 to 200, which moves it fully below its
        // laid-out position.
        ObjectAnimator down = ObjectAnimator.ofFloat(activity.snackbarLayout, "translationY", 0, activity.snackbarLayout.getHeight());
        down.setDuration(300);
        down.addListener(new ShareDownAnimatorListener(this));
        down.start();
    }
}
