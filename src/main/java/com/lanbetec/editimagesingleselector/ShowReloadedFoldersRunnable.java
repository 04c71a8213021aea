/*
 * Applies freshly reloaded folders on the UI thread. It picks the folder named by
 * FolderSelection.lastFolderName, or falls back to the first one, then builds the folder list. It
 * reads and writes the activity's folders, folderMatched and selectedFolderIndex through the
 * listener's activity.
 */
package com.lanbetec.editimagesingleselector;

import com.base.common.utils.InstalledAppsHelper;
import com.lanbetec.editimagesingleselector.utils.FolderSelection;

/**
 * Runs once folders are reloaded in onStart. Matching works as in loadFolders but against
 * lastFolderName, not folderPath. folderMatched was cleared in onPause, so with no match the first
 * folder is shown. setupFolderList runs after the loop so the adapter receives the final index.
 */
final class ShowReloadedFoldersRunnable
    implements Runnable
{
    /**
     * The listener that posted this. Its activity field holds the screen and the folders just
     * stored.
     */
    final ReloadFoldersListener parent;

    ShowReloadedFoldersRunnable(ReloadFoldersListener param)
    {
        this.parent = param;
    }

    @Override
    public final void run()
    {
        // A missing or empty result leaves the grid and the folder list untouched.
        if (parent.activity.folders != null && !parent.activity.folders.isEmpty())
        {
            final int folderSize = parent.activity.folders.size();
            // The loop does not stop at a match. If two folders share the name, setFolder runs for
            // each, and the last index is the one kept.
            for (int i = 0; i < folderSize; i++)
            {
                // A null lastFolderName never matches, because equals(null) is false. A match also
                // needs the activity's packageName to equal InstalledAppsHelper.appPackageName.
                if (parent.activity.folders.get(i).name.equals(FolderSelection.lastFolderName) && parent.activity.packageName.equals(InstalledAppsHelper.appPackageName))
                {
                    parent.activity.folderMatched = true;
                    parent.activity.selectedFolderIndex = i;
                    parent.activity.setFolder(parent.activity.folders.get(i));
                }
            }
            if (!parent.activity.folderMatched)
            {
                parent.activity.setFolder(parent.activity.folders.get(0));
            }
            parent.activity.setupFolderList();
        }
    }
}
