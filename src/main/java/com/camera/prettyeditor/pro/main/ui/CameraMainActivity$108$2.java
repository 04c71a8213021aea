package com.camera.prettyeditor.pro.main.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class CameraMainActivity$108$2 extends AnimatorListenerAdapter {
    final CameraMainActivity$108 outer;

    CameraMainActivity$108$2(CameraMainActivity$108 outer) {
        this.outer = outer;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        outer.mainActivity.hintIcon.setVisibility(View.VISIBLE);
    }
}
