/*
 * Builds one TextView for each string in the indicator_modes array and keeps the selection in
 * IndicatorState.currentIndex rather than in the view. Every change goes through moveTo. It bounds
 * the index, recolours the labels, tells the listener, asks a parent IndicatorScroller to centre
 * the label, and later reports the settled index. Taps reach moveTo through LabelClickListener,
 * which sets autoHideEnabled first.
 */
package com.camera.prettyeditor.pro.main.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.camera.prettyeditor.pro.R;

/**
 * The row of shooting-mode names under the preview. The chosen mode is IndicatorState's index and
 * is drawn in yellow. A tap on a name starts a switch on the indicator (the view's own click
 * listener hears of it first); moveToNext and moveToPrevious are the swipe's switch.
 */
public class IndicatorView extends LinearLayout {

    /**
     * The delay before onIndexSettled after a smooth move, which is shorter than the scroller's
     * 250 ms report delay.
     */
    private static final long SETTLE_MS = 200L;
    private IndexChangeListener listener;

    public interface IndexChangeListener {

        void onIndexChanged(int index);

        void onIndexSettled(int index);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        String[] names = getResources().getStringArray(R.array.indicator_modes);
        for (int i = 0; i < names.length; i++) {
            TextView label = new TextView(context);
            label.setText(names[i]);
            // Padding is given in pixels, not dp, so the spacing looks narrower on denser screens.
            label.setPadding(24, 0, 24, 0);
            label.setOnClickListener(new LabelClickListener(i));
            addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // Colours follow the shared index, which may already hold a mode set elsewhere, since the
        // view keeps no index of its own.
        updateColors();
    }

    public void setIndexChangeListener(IndexChangeListener listener) {
        this.listener = listener;
    }

    public void moveToNext(boolean smooth) {
        // At the last mode the target index is out of range and moveTo does nothing;
        // moveToPrevious behaves the same at index 0.
        moveTo(IndicatorState.getCurrentIndex() + 1, smooth);
    }

    public void moveToPrevious(boolean smooth) {
        moveTo(IndicatorState.getCurrentIndex() - 1, smooth);
    }

    /**
     * Makes index the mode: the listener hears of the change at once and of the settled index
     * when the name has moved to the middle.
     */
    public void moveTo(final int index, boolean smooth) {
        // An out-of-range index returns with no state change and no callback; for example,
        // moveToNext at index 5 of 6 modes.
        if (index < 0 || index >= getChildCount()) {
            return;
        }
        // The shared index is written before the listener runs, so onIndexChanged also sees the
        // new mode in IndicatorState.
        IndicatorState.currentIndex = index;
        updateColors();
        if (listener != null) {
            listener.onIndexChanged(index);
        }
        if (getParent() instanceof IndicatorScroller) {
            ((IndicatorScroller) getParent()).scrollToLabel(getChildAt(index), smooth);
        }
        // Each call posts its own runnable and never cancels earlier ones, so quick successive
        // moves each report their index in turn.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onIndexSettled(index);
                }
            }
        }, smooth ? SETTLE_MS : 0L);
    }

    public void updateColors() {
        // Opaque yellow marks the current mode and opaque white marks the others.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == IndicatorState.getCurrentIndex() ? 0xFFFFFF00 : 0xFFFFFFFF);
        }
    }

    private final class LabelClickListener implements View.OnClickListener {
        private final int index;

        LabelClickListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View view) {
            // Taps on the current mode, or while a tap-started switch is running, are ignored.
            // This class never clears the flag, so a listener must clear it, or later taps stay
            // ignored.
            if (index == IndicatorState.getCurrentIndex() || IndicatorState.autoHideEnabled) {
                return;
            }
            IndicatorState.autoHideEnabled = true;
            performClick();
            // Taps always move smoothly, so the settled report comes SETTLE_MS later.
            moveTo(index, true);
        }
    }
}
