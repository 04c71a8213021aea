/*
 * The dialog's negative-button handler only dismisses the dialog, leaving the selection and the
 * files as they were.
 */
package com.lanbetec.editimagesingleselector;

import android.content.DialogInterface;

/**
 * Cancel of the delete confirmation: closes it and keeps the selection.
 */
final class DeleteCancelClickListener
    implements DialogInterface.OnClickListener
{
    final DeleteClickListener parent;

    DeleteCancelClickListener(DeleteClickListener parent)
    {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
