/*
 * Called by ProductionFolderAdapter when a row is tapped. It switches the grid to that folder,
 * closes the list, drops back to browse mode and records the choice in the static FolderSelection.
 */
package com.lanbetec.editimagesingleselector;

import android.view.View;

import com.base.common.utils.Logger;
import com.lanbetec.editimagesingleselector.adapter.ProductionFolderAdapter;
import com.lanbetec.editimagesingleselector.utils.FolderSelection;
import com.lanbetec.editimagesingleselector.entry.ImageFolder;

/**
 * Folder picker listener. It shows the chosen folder, closes the picker, and leaves edit mode,
 * clearing the selection so it cannot span folders. The name goes to lastFolderName so the reload
 * after a deletion returns to this folder.
 */
final class FolderSelectListener
    implements ProductionFolderAdapter.OnFolderSelectListener
{
    final ImageProductionActivity activity;

    FolderSelectListener(ImageProductionActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onFolderSelected(ImageFolder folder)
    {
        // The grid gets the new folder before the list is closed.
        activity.setFolder(folder);
        activity.hideFolderList();

        //退出编辑模式
        activity.imageAdapter.isEditMode = false;
        // The buttons return to the layout that EditModeLongClickListener replaced: back shown,
        // close and delete gone.
        activity.deleteButton.setVisibility(View.GONE);
        activity.closeButton.setVisibility(View.GONE);
        activity.backButton.setVisibility(View.VISIBLE);
        activity.imageAdapter.notifyDataSetChanged();
        // The selection is emptied, so a delete confirmed later starts from nothing picked in the
        // old folder.
        activity.imageAdapter.clearSelection();
        new StringBuilder("点击文件夹： ").append(folder.name);
        Logger.log();
        //记录用户刚刚选择的文件夹
        FolderSelection.lastFolderName = folder.name;
    }
}
