/*
 * Puts the folder list into its hidden resting state once the view has a measured size.
 */
package com.lanbetec.editimagesingleselector;

import android.view.View;

/**
 * Posted once the folder list is laid out: moves it below its place by its own height and hides
 * it, where showFolderList slides it up from.
 */
final class HideFolderListRunnable
    implements Runnable
{
    final ImageProductionActivity activity;

    HideFolderListRunnable(ImageProductionActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        // getHeight is non-zero only after layout. Run earlier, this would give an offset of 0 and
        // leave nothing to slide up from.
        activity.folderList.setTranslationY(activity.folderList.getHeight());
        activity.folderList.setVisibility(View.GONE);
    }
}
