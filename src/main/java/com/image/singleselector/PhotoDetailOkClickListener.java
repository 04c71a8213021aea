/*
 * Adds nothing to VideoDetailOkClickListener: its tap dismisses the same dialog object passed in.
 */
package com.image.singleselector;

import android.app.Dialog;

/**
 * Closes the details dialog of a photo, as VideoDetailOkClickListener does for a video.
 */
final class PhotoDetailOkClickListener extends VideoDetailOkClickListener {
    PhotoDetailOkClickListener(DetailClickListener outer, Dialog dialog) {
        super(outer, dialog);
    }
}
