package com.image.singleselector;

import android.app.Dialog;

/**
 * Closes the details dialog of a photo, as $19$1 does for a video.
 */
final class ShowProductionImageActivity$19$2 extends ShowProductionImageActivity$19$1 {
    ShowProductionImageActivity$19$2(ShowProductionImageActivity$19 outer, Dialog dialog) {
        super(outer, dialog);
    }
}
