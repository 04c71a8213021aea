/*
 * Vertical staggered grid layout manager whose layout pass catches any exception from the base
 * onLayoutChildren. A failed pass returns quietly instead of crashing the list.
 */
package com.camera.prettyeditor.pro.main.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class CameraStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

    public CameraStaggeredGridLayoutManager(int spanCount) {
        super(spanCount, StaggeredGridLayoutManager.VERTICAL);
    }

    /**
     * This is the constructor used when the manager is named in XML. The base class reads the span
     * count and orientation from the attributes.
     */
    public CameraStaggeredGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
        } catch (Exception ignored) {
        }
    }

}
