/*
 * A horizontal scroll view whose first child must be an IndicatorView. It centres a label by
 * scrolling until the label's midpoint meets the view's midpoint, both on every changed layout and
 * when IndicatorView calls scrollToLabel. It reports the end of a scroll by posting one shared
 * Runnable after a fixed delay, not by watching the scroll itself.
 */
package com.camera.prettyeditor.pro.main.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * Scrolls the IndicatorView so that the chosen mode's name stands in the middle, and tells its
 * listener when the scroll has ended.
 */
public class IndicatorScroller extends HorizontalScrollView {

    /**
     * The finished report fires this long after smoothScrollTo starts, whether or not the scroll
     * has actually stopped by then.
     */
    private static final long SCROLL_MS = 250L;
    private ScrollFinishedListener listener;
    /**
     * Kept as a single instance so removeCallbacks can cancel a pending report before a new one is
     * posted.
     */
    private final Runnable finished = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onScrollFinished();
            }
        }
    };

    public interface ScrollFinishedListener {

        void onScrollFinished();
    }

    public IndicatorScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
    }

    public void setScrollFinishedListener(ScrollFinishedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // A new layout (the first one, or the screen's ratio changing) keeps the current mode's
        // name in the middle.
        View label = ((IndicatorView) getChildAt(0)).getChildAt(IndicatorState.getCurrentIndex());
        // The cast above requires the first child to be an IndicatorView. getChildAt gives null
        // for an index with no child, and this check then skips the scroll.
        if (changed && label != null) {
            scrollTo(label.getLeft() + label.getWidth() / 2 - getWidth() / 2, 0);
        }
    }

    void scrollToLabel(View label, boolean smooth) {
        // For a label at 300 px that is 100 px wide in a 400 px view, x = 300 + 50 − 200 = 150.
        // HorizontalScrollView clamps x to its scroll range.
        int x = label.getLeft() + label.getWidth() / 2 - getWidth() / 2;
        if (smooth) {
            smoothScrollTo(x, 0);
        } else {
            scrollTo(x, 0);
        }
        // A newer scroll cancels the pending report, so the listener hears once, after the last
        // scroll.
        removeCallbacks(finished);
        // Even with no smoothing the report goes through the message queue, so it runs after the
        // current call returns.
        postDelayed(finished, smooth ? SCROLL_MS : 0L);
    }
}
