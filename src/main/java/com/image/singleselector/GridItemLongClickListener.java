/*
 * Turns a long press on a grid cell into the start of select mode. It first checks that the
 * adapter is not already selecting and that the position is in range. It then marks the pressed
 * image as anchor and first selection, redraws the grid, and swaps the back button for the
 * selection tool buttons.
 */
package com.image.singleselector;

import android.view.View;

import com.image.singleselector.adapter.ProductionImageAdapter;
import com.image.singleselector.entry.Image;

/**
 * A long press on the grid starts select mode with that item selected, and shows the share,
 * delete and favourite buttons.
 */
final class GridItemLongClickListener implements ProductionImageAdapter.OnItemLongClickListener {
    final ImageProductionActivity activity;

    GridItemLongClickListener(ImageProductionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemLongClick(int position) {
        ProductionImageAdapter adapter = activity.imageAdapter;
        // A long press while already selecting, or on a position outside the current list, changes
        // nothing.
        if (adapter.selectMode || position < 0 || position >= adapter.images.size()) {
            return;
        }
        Image image = adapter.images.get(position);
        adapter.selectMode = true;
        adapter.anchorImage = image;
        adapter.selectedImages.add(image);
        adapter.notifyDataSetChanged();
        activity.backButton.setVisibility(View.GONE);
        activity.closeButton.setVisibility(View.VISIBLE);
        activity.shareButton.setVisibility(View.VISIBLE);
        activity.deleteButton.setVisibility(View.VISIBLE);
        activity.favoriteButton.setVisibility(View.VISIBLE);
        ImageProductionActivity.hidePrimeAndCoinViews(activity);
    }
}
