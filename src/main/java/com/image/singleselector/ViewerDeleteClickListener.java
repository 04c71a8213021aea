/*
 * Delete button of the image viewer, behind the shared 500 ms lastClickTime debounce. It copies
 * the helper's current position into selectedIndex and, when that index is valid, the matching
 * path into currentPath. It then builds a dialog from dialog_delete, whose cancel and delete
 * buttons get ViewerDeleteCancelClickListener and ViewerDeleteConfirmClickListener. The confirm
 * listener receives the dialog and the index, and this class performs no deletion itself.
 */
package com.image.singleselector;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.base.common.toast.ToastHelper;
import com.base.common.utils.FileUtils;
import com.image.singleselector.util.DensityUtil;

/**
 * Tap handler that opens a delete-confirmation dialog for the item at the helper's current
 * position.
 */
final class ViewerDeleteClickListener implements View.OnClickListener {
    final ShowProductionImageActivity activity;

    ViewerDeleteClickListener(ShowProductionImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // ignore taps that come within 500 ms of the last handled one
        if (System.currentTimeMillis() - this.activity.lastClickTime > 500L) {
            // The index is saved on the activity so it stays available after the dialog is built.
            this.activity.selectedIndex = this.activity.positionHelper.currentPosition;
            // An out-of-range position shows the error toast instead of the dialog.
            if (this.activity.selectedIndex >= 0 && this.activity.selectedIndex < this.activity.imagePaths.size()) {
                // currentPath is written only after the range check, so an invalid position leaves
                // the previous path in place.
                this.activity.currentPath = this.activity.imagePaths.get(this.activity.selectedIndex);
                // The layout is inflated with a null parent, so its root layout parameters are
                // dropped and the window attributes below set the size instead.
                View contentView = View.inflate(this.activity, R.layout.dialog_delete, null);
                final TextView messageView = contentView.findViewById(R.id.delete_msg);
                final TextView cancelView = contentView.findViewById(R.id.cancel);
                final TextView deleteView = contentView.findViewById(R.id.delete);
                // Anything that FileUtils.isImage rejects gets the video wording.
                if (!FileUtils.isImage(this.activity.currentPath)) {
                    messageView.setText(R.string.delete_video);
                } else {
                    messageView.setText(R.string.delete_photo);
                }

                final Dialog dialog = new Dialog(this.activity);
                dialog.setContentView(contentView);
                // A transparent window background lets the inflated layout supply the visible
                // background instead of the platform dialog frame.
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                // The title divider is looked up by name and may not exist, so the null check is
                // needed.
                View divider = dialog.findViewById(this.activity.getResources().getIdentifier("android:id/titleDivider", null, null));
                if (divider != null) {
                    // Color 0 is fully transparent, so the divider keeps its place but is not
                    // drawn.
                    divider.setBackgroundColor(0);
                }

                cancelView.setOnClickListener(new ViewerDeleteCancelClickListener(this, dialog));
                // The index is passed by value, so the delete action acts on the item chosen now
                // even if the current position changes later.
                deleteView.setOnClickListener(new ViewerDeleteConfirmClickListener(this, dialog, this.activity.selectedIndex));

                try {
                    dialog.show();
                    // Window attributes are applied after show(). Width is 330 dp.
                    WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
                    // dpToPx returns a float, which Math.round turns into a whole pixel width.
                    attributes.width = Math.round(DensityUtil.dpToPx(this.activity, 330.0F));
                    // A WRAP_CONTENT height lets the dialog grow with its content.
                    attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    attributes.gravity = Gravity.CENTER_VERTICAL;
                    dialog.setCancelable(true);
                    // Back cancels the dialog; a touch outside does not.
                    dialog.setCanceledOnTouchOutside(false);
                    // The changed attributes take effect only once they are passed back through
                    // setAttributes.
                    dialog.getWindow().setAttributes(attributes);
                } catch (Exception e) {
                    // A failure while showing or sizing is swallowed, and the timestamp below is
                    // still updated.
                    ;
                }
            } else {
                try {
                    // The toast is wrapped in a try, so a failure here still reaches the
                    // lastClickTime update.
                    ToastHelper.makeText(this.activity, this.activity.getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    ;
                }
            }

            // Updated on both the dialog and the toast path, so either one starts the 500 ms
            // window.
            this.activity.lastClickTime = System.currentTimeMillis();
        }
    }
}
