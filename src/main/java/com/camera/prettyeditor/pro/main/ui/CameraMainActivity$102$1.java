package com.camera.prettyeditor.pro.main.ui;

import android.app.Dialog;
import android.view.View;

final class CameraMainActivity$102$1 implements View.OnClickListener {
    final CameraMainActivity$102 outer;
    final Dialog dialog;

    CameraMainActivity$102$1(CameraMainActivity$102 outer, Dialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }


    /**
     * OK button of the first-open filter tip. It only dismisses the dialog.
     */
    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }

}
