package com.image.singleselector;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the dialog built by $17.
 */
final class ShowProductionImageActivity$17$1 implements View.OnClickListener {
    final ShowProductionImageActivity$17 outer;
    final Dialog dialog;

    ShowProductionImageActivity$17$1(ShowProductionImageActivity$17 outer, Dialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
