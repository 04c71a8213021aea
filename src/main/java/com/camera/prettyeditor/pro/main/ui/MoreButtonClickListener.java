/*
 * Click handler on the more button. It clears the toast and badge, drops clicks that ClickGuard
 * reports as too fast, and then opens or closes the more menu. After an open it chains
 * OrientationRefreshRunnable.
 */
package com.camera.prettyeditor.pro.main.ui;

import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.camera.prettyeditor.pro.main.util.ClickGuard;

    final class MoreButtonClickListener implements View.OnClickListener {
        /**
         * Also read by OrientationRefreshRunnable through its outer reference.
         */
        final CameraMainActivity activity;

        MoreButtonClickListener(final CameraMainActivity activity) {
            this.activity = activity;
        }

        /**
         * More button. Its selected state decides whether the click opens or closes the more menu.
         */
        @Override
        public final void onClick(final View view) {
            this.activity.cancelToast();
            this.activity.hideBadgeText();
            // The toast and badge are cleared before the fast-click check, so even a dropped click
            // hides them.
            if (ClickGuard.isFastClick(ActivityUtils.getTopActivity())) {
                return;
            }
            if (!this.activity.moreButton.isSelected()) {
                // Other panels are hidden and reset before the more menu opens.
                this.activity.hideOtherPanels();
                this.activity.resetPanelStates();
                CameraMainActivity.openMoreMenu(this.activity);
                // The orientation helper is refreshed 100 ms later, after the menu has been shown.
                this.activity.moreButton.postDelayed(new OrientationRefreshRunnable(this), 100L);
            }
            else {
                // Closing also clears menuExpanded and subMenuExpanded, so neither flag carries
                // over to the next open.
                this.activity.hideMoreMenu();
                if (this.activity.menuExpanded) {
                    this.activity.menuExpanded = false;
                }
                if (this.activity.subMenuExpanded) {
                    this.activity.subMenuExpanded = false;
                }
            }
        }
    }
