/*
 * A RecyclerView with one public flag, doubleTapEnabled, false by default; the class never reads
 * it itself.
 */
package com.image.singleselector.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The viewer's list of cards. doubleTapEnabled follows the "image_double_tab_*" broadcasts.
 */
public class SpeedRecyclerView extends RecyclerView {
    public boolean doubleTapEnabled;

    public SpeedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
