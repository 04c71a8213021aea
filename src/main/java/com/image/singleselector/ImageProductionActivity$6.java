package com.image.singleselector;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Every item of the grid takes one of its four columns.
 */
final class ImageProductionActivity$6 extends GridLayoutManager.SpanSizeLookup {
    final ImageProductionActivity activity;

    ImageProductionActivity$6(ImageProductionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getSpanSize(int position) {
        return 1;
    }
}
