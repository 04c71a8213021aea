/*
 * Gives the OK button of the first-open filter tip a handler that closes the dialog. The dialog is
 * passed in when FilterPanelClickListener builds the tip.
 */
package com.camera.prettyeditor.pro.main.ui;

import android.app.Dialog;
import android.view.View;

final class FilterTipOkClickListener implements View.OnClickListener {
    final FilterPanelClickListener outer;
    final Dialog dialog;

    FilterTipOkClickListener(FilterPanelClickListener outer, Dialog dialog) {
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
