/*
 * Handles a tap on the filter button. A click limiter drops fast repeats. An already open panel is
 * closed, and if it was the filter panel the tap stops there as a toggle. Otherwise the shared
 * bottom panel opens with only the filter list and a settings button visible. filterPanelShown and
 * effectPanelShown track which list occupies it. On the very first opening, a one-time tip dialog
 * is also shown, and a preference records that it was offered.
 */
package com.camera.prettyeditor.pro.main.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.camera.prettyeditor.pro.R;
import com.camera.prettyeditor.pro.main.util.ClickLimiter;
import com.image.singleselector.util.DensityUtil;

/**
 * Opens the filter panel, or closes it when it is already showing.
 */
final class FilterPanelClickListener implements View.OnClickListener {
    final CameraMainActivity mainActivity;

    FilterPanelClickListener(CameraMainActivity CameraMainActivity) {
        mainActivity = CameraMainActivity;
    }


    @Override
    public final void onClick(View view) {
        // The limiter is keyed by the current scene name. A limited click returns before any panel
        // or flag is touched.
        if (ClickLimiter.isLimited(KakaApp.currentSceneName))
            return;

        // An open panel is closed first. If that panel was the filter panel, the click acts as a
        // toggle and stops here.
        if (mainActivity.isAnimating) {
            mainActivity.hidePanel();
            if (mainActivity.filterPanelShown) {
                mainActivity.filterPanelShown = false;
                return;
            }
        }
        // An open grid choice in the more-menu is closed so it does not overlap the panel.
        if (mainActivity.isGridSelected()) {
            mainActivity.hideMoreMenu();
        }

        // The exposure panel is hidden on every click that gets this far, including ones that then
        // stop at the isUiReadyFlagDs check.
        mainActivity.hideExposurePanel();
        // While isUiReadyFlagDs is set, the click only closes the panel and never opens the filter
        // list.
        if (mainActivity.isUiReadyFlagDs) {
            mainActivity.hidePanel();
            return;
        }
        // The filter panel becomes the shown one and the effect flag is cleared, so later close
        // handlers reset the right state.
        mainActivity.filterPanelShown = true;
        mainActivity.showPanel();
        mainActivity.effectPanelShown = false;

        // Only filterRecyclerView and settingsButton2 end up visible. filterRecycler is set to
        // GONE and takes no layout space, while the other views stay INVISIBLE and keep theirs.
        mainActivity.effectScrollView.setVisibility(View.INVISIBLE);
        mainActivity.effectListView.setVisibility(View.INVISIBLE);
        mainActivity.effectList.setVisibility(View.INVISIBLE);
        mainActivity.filterRecyclerView.setVisibility(View.VISIBLE);
        mainActivity.filterList.setVisibility(View.INVISIBLE);
        mainActivity.filterRecycler.setVisibility(View.GONE);
        mainActivity.filterTabBar.setVisibility(View.INVISIBLE);
        mainActivity.effectRecycler.setVisibility(View.INVISIBLE);
        mainActivity.beautyLayout.setVisibility(View.INVISIBLE);
        mainActivity.settingsButton2.setVisibility(View.VISIBLE);

        // These dividers are looked up by id on every click, so they must exist in the activity's
        // layout or findViewById returns null and this throws.
        mainActivity.findViewById(R.id.sticker_tab_divider).setVisibility(View.GONE);
        mainActivity.findViewById(R.id.effect_top_divider).setVisibility(View.GONE);
        mainActivity.findViewById(R.id.effect_bottom_divider).setVisibility(View.GONE);

        mainActivity.hideControlPanel();
        // filterActive takes priority. If it is set, the left panel shows and the right hides. If
        // only isCapturing2 is set, just the right panel hides. If neither is set, both panels
        // stay as they were.
        if (mainActivity.filterActive) {
            mainActivity.leftPanel.setVisibility(View.VISIBLE);
            mainActivity.rightPanel.setVisibility(View.INVISIBLE);
        } else if (mainActivity.isCapturing2) {
            mainActivity.rightPanel.setVisibility(View.INVISIBLE);
        }

        // The tip appears at most once. The preference is cleared after any attempt, even if
        // showing the dialog throws.
        if (PreferenceManager.getDefaultSharedPreferences(mainActivity).getBoolean("preference_first_open_filter", true)) {
            final View inflate = View.inflate(mainActivity, R.layout.dialog_tip, null);
            final TextView tipTitle = inflate.findViewById(R.id.tip_title);
            final TextView tipMsg = inflate.findViewById(R.id.tip_msg);
            final LinearLayout tipOk = inflate.findViewById(R.id.tip_ok);
            tipTitle.setText(R.string.filter_favorite_title);
            tipMsg.setText(R.string.filter_favorite_msg);
            // A plain Dialog holds the inflated tip layout. Its window background is made
            // transparent so that only the layout's own drawing shows.
            final Dialog dialog = new Dialog(mainActivity);
            dialog.setContentView(inflate);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // The platform title divider may not exist, so the id is looked up by name and a null
            // view is skipped.
            final int tipDividerId = mainActivity.getResources().getIdentifier("android:id/titleDivider", null, null);
            final View tipDivider = dialog.findViewById(tipDividerId);
            if (tipDivider != null) {
                tipDivider.setBackgroundColor(Color.TRANSPARENT);
            }
            // The OK button only dismisses this dialog. The first-open preference is written
            // below, not in the button handler.
            tipOk.setOnClickListener(new FilterTipOkClickListener(this, dialog));
            // Failures from show() are swallowed. The sizing below is applied only after a
            // successful show().
            try {
                dialog.show();
                final WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
                // Sets the width to 330 dp. Height -2 is WRAP_CONTENT and gravity 16 is
                // CENTER_VERTICAL.
                attributes.width = Math.round(DensityUtil.dp2px(mainActivity, 330.0f));
                attributes.height = -2;
                attributes.gravity = 16;
                // Back can close the tip, but a touch outside it cannot.
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(false);
                dialog.getWindow().setAttributes(attributes);
            } catch (Exception ignored) {
            }
            PreferenceManager.getDefaultSharedPreferences(mainActivity).edit().putBoolean("preference_first_open_filter", false).apply();
        }
    }
}
