/*
 * Handles taps on grid items, branching on the adapter's selectMode and toggling membership in its
 * selectedImages list.
 */
package com.image.singleselector;

import com.image.singleselector.adapter.ProductionImageAdapter;
import com.image.singleselector.entry.Image;

/**
 * A tap on the grid: in select mode it selects or unselects the item, otherwise it opens it
 * (openGridItem).
 */
final class GridItemClickListener implements ProductionImageAdapter.OnItemClickListener {
    final ImageProductionActivity activity;

    GridItemClickListener(ImageProductionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(int position) {
        ProductionImageAdapter adapter = activity.imageAdapter;
        if (!adapter.selectMode) {
            ImageProductionActivity.openGridItem(activity, position);
        } else if (position >= 0 && position < adapter.images.size()) {
            Image image = adapter.images.get(position);
            // remove returns true when the image was selected, which unselects it; otherwise it is
            // added. A tap therefore toggles the item, and this path never adds the same item
            // twice.
            if (!adapter.selectedImages.remove(image)) {
                adapter.selectedImages.add(image);
            }
            adapter.notifyItemChanged(position);
        }
    }
}
