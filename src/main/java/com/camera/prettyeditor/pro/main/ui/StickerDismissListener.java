/*
 * Reacts when the sticker view reports a dismissed sticker by reaching into the activity's sticker
 * view and sticker adapter.
 */
package com.camera.prettyeditor.pro.main.ui;

import android.view.View;

import com.camera.prettyeditor.pro.main.sticker.StickerView;

    final class StickerDismissListener implements StickerView.OnStickerListener {
        final CameraMainActivity activity;

        StickerDismissListener(CameraMainActivity activity) {
            this.activity = activity;
        }

        /**
         * Hides the sticker view and clears the adapter selection, so no sticker stays highlighted
         * afterwards.
         */
        @Override
        public final void onStickerDismissed() {
            activity.stickerView.setVisibility(View.GONE);
            // clearSelection sets the selection back to -1 and rebinds every sticker cell.
            activity.stickerAdapter.clearSelection();
        }
    }
