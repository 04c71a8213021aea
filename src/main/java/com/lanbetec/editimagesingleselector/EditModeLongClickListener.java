/*
 * Long-press handler for the image grid. It flips the shared ProductionImageAdapter into edit mode
 * and swaps the activity's toolbar buttons.
 */
package com.lanbetec.editimagesingleselector;

import android.view.View;

import com.lanbetec.editimagesingleselector.adapter.ProductionImageAdapter;

/**
 * A long press enters the edit mode with the pressed image selected: the back button gives way to
 * close and delete. The close button, the back key and a folder choice leave it.
 */
final class EditModeLongClickListener
    implements ProductionImageAdapter.OnItemLongClickListener
{
    final ImageProductionActivity activity;

    EditModeLongClickListener(ImageProductionActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onItemLongClick(int position)
    {
        // While already editing, a long press does nothing. It neither adds the image a second
        // time to selectedImages nor toggles it.
        if (activity.imageAdapter.isEditMode)
        {
            return;
        }
        activity.imageAdapter.isEditMode = true;
        activity.imageAdapter.selectedImages.add(activity.imageAdapter.images.get(position));
        activity.backButton.setVisibility(View.GONE);
        activity.closeButton.setVisibility(View.VISIBLE);
        activity.deleteButton.setVisibility(View.VISIBLE);
        // Every cell is rebound, not just the pressed one, because edit mode changes how every
        // cell decides its frame.
        activity.imageAdapter.notifyDataSetChanged();
    }
}
