/*
 * On every tap, with no debounce, it calls UGalleryTool.openCoinStore, which needs nothing from
 * the tapped view.
 */
package com.image.singleselector;

import android.view.View;

/**
 * The coin balance of the coin flavour: opens the coin store.
 */
final class CoinStoreClickListener implements View.OnClickListener {
    final ImageProductionActivity activity;

    CoinStoreClickListener(ImageProductionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        UGalleryTool.openCoinStore();
    }
}
