/*
 * Undoes what GridItemLongClickListener sets up. The tool buttons swap back to the back button,
 * the adapter leaves select mode with no anchor or selection, and the grid is redrawn.
 */
package com.image.singleselector;

import android.view.View;

/**
 * The close button of select mode: leaves it, as the back key does.
 */
final class SelectModeCloseClickListener implements View.OnClickListener {
    final ImageProductionActivity activity;

    SelectModeCloseClickListener(ImageProductionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.backButton.setVisibility(View.VISIBLE);
        activity.closeButton.setVisibility(View.GONE);
        activity.shareButton.setVisibility(View.GONE);
        activity.deleteButton.setVisibility(View.GONE);
        activity.favoriteButton.setVisibility(View.GONE);
        activity.imageAdapter.selectMode = false;
        activity.imageAdapter.anchorImage = null;
        activity.imageAdapter.clearSelection();
        // The grid is redrawn only after all three adapter fields are reset, so cells bind with
        // the cleared state.
        activity.imageAdapter.notifyDataSetChanged();
        activity.updatePrimeAndCoinViews();
    }
}
