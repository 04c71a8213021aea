package com.lanbetec.editimagesingleselector;

import android.content.DialogInterface;

/**
 * Cancel of the delete confirmation: closes it and keeps the selection.
 */
final class ImageProductionActivity$16$1
    implements DialogInterface.OnClickListener
{
    final ImageProductionActivity$16 parent;

    ImageProductionActivity$16$1(ImageProductionActivity$16 parent)
    {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
