/*
 * Forwards grid taps from ProductionImageAdapter to the activity's selectImage.
 */
package com.lanbetec.editimagesingleselector;

import com.lanbetec.editimagesingleselector.adapter.ProductionImageAdapter;

/**
 * A tap on an image outside the edit mode returns it to the caller.
 */
final class ImageClickListener
    implements ProductionImageAdapter.OnItemClickListener
{
    final ImageProductionActivity activity;

    ImageClickListener(ImageProductionActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(int position)
    {
        // The adapter calls this only outside edit mode and never with NO_POSITION, so the
        // position is a valid index into its images list.
        activity.selectImage(position);
    }
}
