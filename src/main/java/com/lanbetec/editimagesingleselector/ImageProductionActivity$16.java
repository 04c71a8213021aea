package com.lanbetec.editimagesingleselector;

import android.app.AlertDialog;
import android.view.View;

/**
 * Delete button of the edit mode: asks for confirmation; $16$2 deletes, $16$1 only closes.
 */
final class ImageProductionActivity$16
    implements View.OnClickListener
{
    final ImageProductionActivity activity;

    ImageProductionActivity$16(ImageProductionActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("确定要删除选中的图片吗？")
                .setNegativeButton("取消", new ImageProductionActivity$16$1(this))
                .setPositiveButton("确定", new ImageProductionActivity$16$2(this))
                .show();
    }
}
