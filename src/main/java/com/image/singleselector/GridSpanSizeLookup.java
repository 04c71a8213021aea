/*
 * Answers the grid layout manager's span query with a fixed value for every position.
 */
package com.image.singleselector;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Every item of the grid takes one of its four columns.
 */
final class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final ImageProductionActivity activity;

    GridSpanSizeLookup(ImageProductionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getSpanSize(int position) {
        // With one span per item, a row holds as many items as the manager has spans.
        return 1;
    }
}
