/*
 * Click handler that flips the visibility of the activity's posture view, leaving the adapter
 * selection, buttons and icons as they are.
 */
package com.camera.prettyeditor.pro.main.ui;

import android.view.View;

final class PostureToggleClickListener implements View.OnClickListener {
    /**
     * Activity whose posture view is toggled.
     */
    final CameraMainActivity mainActivity;

    PostureToggleClickListener(CameraMainActivity CameraMainActivity) {
        mainActivity = CameraMainActivity;
    }

    @Override
    public final void onClick(View view) {
        // Toggle: only VISIBLE becomes INVISIBLE. INVISIBLE or GONE both become VISIBLE.
        if (mainActivity.posture.getVisibility() == View.VISIBLE) {
            mainActivity.posture.setVisibility(View.INVISIBLE);
        } else {
            mainActivity.posture.setVisibility(View.VISIBLE);
        }
    }
}
