/*
 * Click handler that flips the picture mirror by multiplying posture's current mirror value by -1.
 * For example, 1 becomes -1 and -1 becomes 1.
 */
package com.camera.prettyeditor.pro.main.ui;

import android.view.View;

final class MirrorClickListener implements View.OnClickListener {
    final CameraMainActivity activity;
    MirrorClickListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.posture.mirrorPic(this.activity.posture.getMirror() * -1);
    }
}
