/*
 * Picks a random filter on click and brings every part of the filter UI into line with it. One
 * random index drives the renderer's filter type, the applied filter, the list scroll and the
 * adapter highlight. The panels and buttons are then switched to the filter view. Rapid repeat
 * clicks are dropped by ClickLimiter before any state changes.
 */
package com.camera.prettyeditor.pro.main.ui;

import android.view.View;

import com.camera.prettyeditor.pro.R;
import com.camera.prettyeditor.pro.main.filter.helper.FilterHelper;
import com.camera.prettyeditor.pro.main.filter.helper.FilterType;
import com.camera.prettyeditor.pro.main.util.ClickLimiter;

import java.util.Random;

    final class RandomFilterClickListener implements View.OnClickListener {
        final CameraMainActivity activity;

        RandomFilterClickListener(CameraMainActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onClick(View view) {
            // A fast repeat returns before randomFilterApplied or any view changes, so a dropped
            // click leaves no partial state.
            if (ClickLimiter.isFastClick(KakaApp.appContext)) {
                return;
            }
            activity.randomFilterApplied = true;
            // The index falls in 0..94. FilterType needs at least 95 constants, and list positions
            // must follow enum order, or the highlighted item and the applied filter disagree.
            int filterIndex = new Random().nextInt(95);
            // For example, if nextInt returns 12, constant 12 is set on the renderer, the same
            // constant's filter is built and applied, and list row 12 is scrolled to and
            // highlighted.
            activity.glRender.setFilterType(FilterType.values()[filterIndex]);
            activity.applyFilter(FilterHelper.createFilter(FilterType.values()[filterIndex]));
            activity.filterRecyclerView.smoothScrollToPosition(filterIndex);
            activity.filterAdapter.setSelectedPosition(filterIndex);
            activity.filterActive = true;
            activity.leftPanel.setVisibility(View.VISIBLE);
            activity.rightPanel.setVisibility(View.INVISIBLE);
            activity.filterButton.setImageResource(R.drawable.selector_filter_slt);
            activity.beautyButton.setVisibility(View.VISIBLE);
            activity.updateHdrIcon();
            // The named filter fields are cleared; the random pick is tracked only through
            // randomFilterApplied and the adapter selection.
            activity.currentFilterName = null;
            activity.currentFilterType = null;
        }
    }
