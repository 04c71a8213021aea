package com.lanbetec.editimagesingleselector;

import com.lanbetec.editimagesingleselector.adapter.ProductionImageAdapter;

/**
 * A tap on an image outside the edit mode returns it to the caller.
 */
final class ImageProductionActivity$17
    implements ProductionImageAdapter.OnItemClickListener
{
    final ImageProductionActivity activity;

    ImageProductionActivity$17(ImageProductionActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(int position)
    {
        activity.selectImage(position);
    }
}
