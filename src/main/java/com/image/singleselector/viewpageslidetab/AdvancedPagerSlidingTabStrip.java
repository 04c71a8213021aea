/*
 * setViewPager rebuilds the strip with one equal-width tab per page. Each tab holds a centered
 * ImageView sized by getIconBounds, and a tap on it calls setCurrentItem. A page-change listener
 * and a first updateIcons call keep the icons in step: the current tab shows getSelectedIcon, the
 * others getIcon. The adapter must implement IconProvider and return Integer ids, or the casts
 * throw ClassCastException.
 */
package com.image.singleselector.viewpageslidetab;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * A row of icon tabs, one for each page of a ViewPager whose adapter is an IconProvider. A tap on
 * a tab opens its page; the tab of the current page shows its selected icon.
 */
public class AdvancedPagerSlidingTabStrip extends LinearLayout {
    /**
     * Icons of the tabs, as drawable resource ids.
     */
    public interface IconProvider {
        Rect getIconBounds();

        Object getSelectedIcon(int position);

        Object getIcon(int position);
    }

    private ViewPager pager;

    public AdvancedPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        removeAllViews();
        // The pager's adapter must already be set before this call.
        IconProvider icons = (IconProvider) viewPager.getAdapter();
        Rect bounds = icons.getIconBounds();
        for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
            final int position = i;
            FrameLayout tab = new FrameLayout(getContext());
            ImageView icon = new ImageView(getContext());
            // Only the width and height of the bounds are used; e.g. Rect(0, 0, 48, 48) gives a
            // 48×48 px icon.
            tab.addView(icon, new FrameLayout.LayoutParams(bounds.width(), bounds.height(), Gravity.CENTER));
            tab.setOnClickListener(v -> pager.setCurrentItem(position));
            // Zero width with weight 1 splits the strip evenly; three pages each get a third.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Each call adds another listener to the pager; extra listeners only repeat the same
        // update.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIcons();
            }
        });
        // Needed for the starting state, since onPageSelected does not fire for the page already
        // shown.
        updateIcons();
    }

    private void updateIcons() {
        IconProvider icons = (IconProvider) pager.getAdapter();
        for (int i = 0; i < getChildCount(); i++) {
            Object icon = i == pager.getCurrentItem() ? icons.getSelectedIcon(i) : icons.getIcon(i);
            ((ImageView) ((FrameLayout) getChildAt(i)).getChildAt(0)).setImageResource((Integer) icon);
        }
    }
}
