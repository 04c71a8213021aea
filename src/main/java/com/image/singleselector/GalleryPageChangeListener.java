/*
 * Keeps the title text and isFolderListShown in step with the pager: page 1 is the folder list and
 * page 0 is the grid.
 */
package com.image.singleselector;

import androidx.viewpager.widget.ViewPager;

import com.image.singleselector.util.FavoriteImageManager;

/**
 * Titles the gallery by its page: the folder shown in the grid, or "Albums" on the folder list.
 */
final class GalleryPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final ImageProductionActivity activity;

    GalleryPageChangeListener(ImageProductionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int position) {
        activity.isFolderListShown = position == 1;
        // On page 0 with no folder name yet, the title falls back to the albums string, as it does
        // for every other page.
        if (position == 0 && FavoriteImageManager.currentFolderName != null) {
            activity.folderNameText.setText(FavoriteImageManager.currentFolderName);
        } else {
            activity.folderNameText.setText(R.string.albums);
        }
    }
}
