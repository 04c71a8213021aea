/*
 * Scroll hook on the image grid that drives the activity's date label.
 */
package com.lanbetec.editimagesingleselector;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Shows the date of the first visible image while the grid scrolls; a layout pass, which reports
 * no movement, shows nothing.
 */
final class ShowTimeScrollListener
    extends RecyclerView.OnScrollListener
{
    final ImageProductionActivity activity;

    ShowTimeScrollListener(ImageProductionActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy)
    {
        // Either direction counts: any non-zero vertical change, up or down, calls showTime.
        if (dy != 0)
        {
            activity.showTime();
        }
    }
}
