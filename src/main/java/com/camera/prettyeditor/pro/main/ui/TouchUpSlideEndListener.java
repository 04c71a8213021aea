/*
 * When an animation ends, makes the hint icon visible again, reaching the activity through the
 * given PreviewTouchCallback's mainActivity.
 */
package com.camera.prettyeditor.pro.main.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class TouchUpSlideEndListener extends AnimatorListenerAdapter {
    final PreviewTouchCallback outer;

    TouchUpSlideEndListener(PreviewTouchCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        outer.mainActivity.hintIcon.setVisibility(View.VISIBLE);
    }
}
