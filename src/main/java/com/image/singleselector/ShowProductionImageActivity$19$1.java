package com.image.singleselector;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the details dialog of a video built by $19.
 */
class ShowProductionImageActivity$19$1 implements View.OnClickListener {
    final ShowProductionImageActivity$19 outer;
    final Dialog dialog;

    ShowProductionImageActivity$19$1(ShowProductionImageActivity$19 outer, Dialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
