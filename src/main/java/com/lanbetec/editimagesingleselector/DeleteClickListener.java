/*
 * A tap on delete builds and shows a new confirmation dialog asking whether to delete the selected
 * pictures. Nothing is deleted here. The positive button's DeleteConfirmClickListener and the
 * cancel handler both receive this listener, whose activity field is package-visible.
 */
package com.lanbetec.editimagesingleselector;

import android.app.AlertDialog;
import android.view.View;

/**
 * Delete button of the edit mode: asks for confirmation; DeleteConfirmClickListener deletes,
 * DeleteCancelClickListener only closes.
 */
final class DeleteClickListener
    implements View.OnClickListener
{
    final ImageProductionActivity activity;

    DeleteClickListener(ImageProductionActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        // Uses the activity as the dialog's context; the title and button texts are fixed strings,
        // not resources.
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("确定要删除选中的图片吗？")
                .setNegativeButton("取消", new DeleteCancelClickListener(this))
                .setPositiveButton("确定", new DeleteConfirmClickListener(this))
                .show();
    }
}
