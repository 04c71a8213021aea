/*
 * When canScroll is false, both touch hooks return false without calling the base class. Swipes
 * never change the page, and the pager keeps no drag state from those events. setCurrentItem is
 * not touch-driven and still works.
 */
package com.image.singleselector.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swipe between pages can be switched off, while the grid shows one folder.
 */
public class CustomViewPager extends ViewPager {
    private boolean canScroll = true;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Short-circuits, so the base class never sees the event while scrolling is off.
        return canScroll && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return canScroll && super.onTouchEvent(event);
    }
}
