/*
 * Click handler for the folder button. It toggles the slide-up folder list on the owning activity.
 */
package com.lanbetec.editimagesingleselector;

import android.view.View;

/**
 * Folder button: once the folders are loaded, opens the folder list, or closes it when open.
 */
final class FolderButtonClickListener
    implements View.OnClickListener
{
    final ImageProductionActivity activity;

    FolderButtonClickListener(ImageProductionActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        if (!activity.foldersLoaded)
        {
            return;
        }
        // The direction comes only from the activity's folderListShowing flag. This class keeps no
        // state of its own.
        if (activity.folderListShowing)
        {
            activity.hideFolderList();
        }
        else
        {
            activity.showFolderList();
        }
    }
}
