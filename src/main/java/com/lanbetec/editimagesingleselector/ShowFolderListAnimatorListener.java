/*
 * Animator callback used by the show animation of the folder list.
 */
package com.lanbetec.editimagesingleselector;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Shows the folder list as its slide-up starts; hideFolderList hides it again when its slide-down
 * ends.
 */
final class ShowFolderListAnimatorListener
    extends AnimatorListenerAdapter
{
    final ImageProductionActivity activity;

    ShowFolderListAnimatorListener(ImageProductionActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animator animation)
    {
        // HideFolderListRunnable leaves the list GONE. Without this step the slide-up would move a
        // view that never appears.
        activity.folderList.setVisibility(View.VISIBLE);
    }
}
