/*
 * Click handler that leaves posture mode by working directly on the posture view, buttons and
 * adapter held by the activity.
 */
package com.camera.prettyeditor.pro.main.ui;

import android.view.View;

import com.camera.prettyeditor.pro.R;

final class PostureExitClickListener implements View.OnClickListener {
    final CameraMainActivity mainActivity;


    PostureExitClickListener(CameraMainActivity CameraMainActivity) {
        mainActivity = CameraMainActivity;
    }

    /**
     * Leaves posture mode by hiding the overlay and its related buttons. It clears the adapter's
     * selection and restores the idle posture icon.
     */
    @Override
    public final void onClick(View view) {
        // INVISIBLE rather than GONE keeps each hidden view's space, so the surrounding layout
        // does not shift.
        mainActivity.posture.setVisibility(View.INVISIBLE);
        mainActivity.settingsButton.setVisibility(View.INVISIBLE);
        mainActivity.postureDisappearButton.setVisibility(View.INVISIBLE);
        mainActivity.flashButton3.setVisibility(View.INVISIBLE);
        // The selection is cleared before the icon is reset.
        mainActivity.postureAdapter.setSelectNone();
        mainActivity.postureButton.setImageResource(R.drawable.ic_posture);
    }

}
