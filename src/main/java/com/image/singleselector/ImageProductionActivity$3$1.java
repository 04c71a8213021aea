package com.image.singleselector;

import android.app.Dialog;
import android.view.View;

/**
 * Cancel button of the delete dialog.
 */
final class ImageProductionActivity$3$1 implements View.OnClickListener {
    final ImageProductionActivity$3 listener;
    final Dialog dialog;

    ImageProductionActivity$3$1(ImageProductionActivity$3 listener, Dialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
