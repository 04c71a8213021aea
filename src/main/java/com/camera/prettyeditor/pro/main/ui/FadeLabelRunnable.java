/*
 * Each run sets the label to the selfie or auto text, depending on which camera the renderer
 * reports. It then makes the label visible and fades its alpha from 1 to 0 over one second, hiding
 * the label when the fade ends.
 */
package com.camera.prettyeditor.pro.main.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.TextView;

import com.camera.prettyeditor.pro.R;

/**
 * Shows the current camera mode in a label and fades it out.
 */
final class FadeLabelRunnable implements Runnable {
    private final CameraMainActivity owner;
    private final TextView label;

    FadeLabelRunnable(CameraMainActivity owner, TextView label) {
        this.owner = owner;
        this.label = label;
    }

    @Override
    public final void run() {
        // With no renderer, the label keeps whatever text it already had.
        if (owner.glRender != null) {
            if (owner.glRender.isFrontCamera) {
                label.setText(owner.getResources().getString(R.string.camera_selfie));
            } else {
                label.setText(owner.getResources().getString(R.string.camera_auto));
            }
        }
        label.setVisibility(View.VISIBLE);
        // ofFloat is given an explicit start of 1, so each run starts fully opaque even though the
        // previous fade left alpha at 0.
        ObjectAnimator anim = ObjectAnimator.ofFloat(label, "alpha", 1.0f, 0.0f);
        anim.setDuration(1000L);
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // GONE removes the label from the layout. Android also calls onAnimationEnd after
                // a cancel, so a cancelled fade hides the label too.
                label.setVisibility(View.GONE);
            }
        });
        anim.start();
    }
}
