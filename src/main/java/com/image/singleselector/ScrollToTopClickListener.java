/*
 * Animates the grid back to its first position. As the grid scrolls, GridScrollListener hides the
 * button once the first visible position is no longer past the child count.
 */
package com.image.singleselector;

import android.view.View;

/**
 * The scroll-to-top button.
 */
final class ScrollToTopClickListener implements View.OnClickListener {
    final ImageProductionActivity activity;

    ScrollToTopClickListener(ImageProductionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.imageRecyclerView.smoothScrollToPosition(0);
    }
}
