/*
 * Callback given to FolderLoader by the reload in onStart. It stores the result and hands the
 * display work to the UI thread.
 */
package com.lanbetec.editimagesingleselector;

import com.lanbetec.editimagesingleselector.entry.ImageFolder;
import com.lanbetec.editimagesingleselector.loader.FolderLoader;

import java.util.ArrayList;

/**
 * Folders reloaded in onStart: kept on the screen, then shown on the UI thread by
 * ShowReloadedFoldersRunnable.
 */
final class ReloadFoldersListener
    implements FolderLoader.FolderLoadListener
{
    final ImageProductionActivity activity;

    ReloadFoldersListener(ImageProductionActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onFoldersLoaded(ArrayList<ImageFolder> folders)
    {
        // FolderLoader calls this on its own thread, so only the field is set here. All view work
        // happens in the runnable, which reads folders back through this listener's activity.
        activity.folders = folders;
        activity.runOnUiThread(new ShowReloadedFoldersRunnable(this));
    }
}
