package com.image.singleselector;

import android.view.View;

/**
 * The scroll-to-top button.
 */
final class ImageProductionActivity$5 implements View.OnClickListener {
    final ImageProductionActivity activity;

    ImageProductionActivity$5(ImageProductionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.imageRecyclerView.smoothScrollToPosition(0);
    }
}
