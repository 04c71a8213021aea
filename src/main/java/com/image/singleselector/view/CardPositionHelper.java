/*
 * Pages a list one card at a time and tracks the shown card. currentPosition is updated only when
 * scrolling goes idle, from the card PagerSnapHelper snapped to. Callers may also set
 * currentPosition themselves before attaching again.
 */
package com.image.singleselector.view;

import android.view.View;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Makes a horizontal list page one card at a time and keeps the position of the card shown.
 * Attaching again, after the list changed, moves the list to currentPosition.
 */
public class CardPositionHelper {
    public int currentPosition;
    private RecyclerView recyclerView;
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();

    public void attachToRecyclerView(RecyclerView view) {
        // Attaching the same view again skips this block, so the snap helper and scroll listener
        // are not added twice; only the scroll below runs.
        if (recyclerView != view) {
            recyclerView = view;
            snapHelper.attachToRecyclerView(view);
            view.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView list, int newState) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // findSnapView gives null when no card is laid out, e.g. for an empty
                        // list; currentPosition then keeps its last value.
                        View card = snapHelper.findSnapView(list.getLayoutManager());
                        if (card != null) {
                            currentPosition = list.getLayoutManager().getPosition(card);
                        }
                    }
                }
            });
        }
        // Jumps without animation, so a list rebuilt after a change reopens at the same card.
        view.scrollToPosition(currentPosition);
    }
}
