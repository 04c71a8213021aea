package com.camera.prettyeditor.pro.main.ui;

import android.view.View;

final class PostureToggleClickListener implements View.OnClickListener {
    final CameraMainActivity mainActivity;

    PostureToggleClickListener(CameraMainActivity CameraMainActivity) {
        mainActivity = CameraMainActivity;
    }

    @Override
    public final void onClick(View view) {
        // Toggle: only VISIBLE (0) becomes INVISIBLE. INVISIBLE or GONE both become VISIBLE.
        if (mainActivity.posture.getVisibility() == 0) {
            mainActivity.posture.setVisibility(View.INVISIBLE);
        } else {
            mainActivity.posture.setVisibility(View.VISIBLE);
        }
    }
}
