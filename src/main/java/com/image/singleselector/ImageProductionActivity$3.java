package com.image.singleselector;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

/**
 * The delete button of select mode: asks for confirmation in the delete dialog; $3$2 deletes.
 */
final class ImageProductionActivity$3 implements View.OnClickListener {
    final ImageProductionActivity this$0;

    ImageProductionActivity$3(ImageProductionActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public final void onClick(View view) {
        if (System.currentTimeMillis() - this$0.lastClickTime > 500 && !this$0.imageAdapter.selectedImages.isEmpty()) {
            View contentView = View.inflate(this$0, R.layout.dialog_delete, null);
            ((TextView) contentView.findViewById(R.id.delete_msg)).setText(R.string.delete_confirm_message);
            Dialog dialog = new Dialog(this$0);
            dialog.setContentView(contentView);
            contentView.findViewById(R.id.cancel).setOnClickListener(new ImageProductionActivity$3$1(this, dialog));
            contentView.findViewById(R.id.delete).setOnClickListener(new ImageProductionActivity$3$2(this, dialog));
            dialog.show();
            this$0.lastClickTime = System.currentTimeMillis();
        }
    }
}
