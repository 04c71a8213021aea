/*
 * OK button of a detail dialog. It keeps the dialog it was built with and dismisses it on tap.
 * PhotoDetailOkClickListener extends this class, so onClick is not final.
 */
package com.image.singleselector;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the details dialog of a video built by DetailClickListener.
 */
class VideoDetailOkClickListener implements View.OnClickListener {
    final DetailClickListener outer;
    final Dialog dialog;

    VideoDetailOkClickListener(DetailClickListener outer, Dialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
