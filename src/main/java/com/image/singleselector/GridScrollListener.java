/*
 * Runs on every scroll of the grid and toggles scrollToTopLayout from the layout manager's
 * positions.
 */
package com.image.singleselector;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Shows the scroll-to-top button once the grid is scrolled past its first screen.
 */
final class GridScrollListener extends RecyclerView.OnScrollListener {
    final ImageProductionActivity activity;

    GridScrollListener(ImageProductionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // getChildCount counts the views attached now. With 20 attached cells, a first visible
        // position of 21 shows the button and 20 hides it.
        boolean away = activity.gridLayoutManager.findFirstVisibleItemPosition() > activity.gridLayoutManager.getChildCount();
        activity.scrollToTopLayout.setVisibility(away ? View.VISIBLE : View.GONE);
    }
}
