package com.image.singleselector;

import android.view.View;

/**
 * The coin balance of the coin flavour: opens the coin store.
 */
final class ImageProductionActivity$21 implements View.OnClickListener {
    final ImageProductionActivity activity;

    ImageProductionActivity$21(ImageProductionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        UGalleryTool.openCoinStore();
    }
}
