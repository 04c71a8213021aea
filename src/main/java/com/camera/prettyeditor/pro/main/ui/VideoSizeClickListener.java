/*
 * Toggles the video size menu panel from the size button. The panel's visibility picks the branch,
 * so a null panel always takes the opening branch. That branch still hides the other menus and
 * calls updateVideoSizeMenu, even though nothing is shown.
 */
package com.camera.prettyeditor.pro.main.ui;

import android.view.View;

    final class VideoSizeClickListener implements View.OnClickListener {
        final CameraMainActivity activity;

        VideoSizeClickListener(final CameraMainActivity activity) {
            this.activity = activity;
        }

        /**
         * Toggles the menu panel.
         */
        @Override
        public final void onClick(final View view) {
            // Closing the panel also clears both expansion flags, so the next open starts
            // collapsed.
            if (activity.menuPanel != null && activity.menuPanel.getVisibility() == View.VISIBLE) {
                activity.menuPanel.setVisibility(View.GONE);
                if (activity.menuExpanded) {
                    activity.menuExpanded = false;
                }
                if (activity.subMenuExpanded) {
                    activity.subMenuExpanded = false;
                }
            }
            else {
                // Before opening, the more menu and the animating panel are closed, so only one
                // panel is shown.
                if (activity.isGridSelected()) {
                    activity.hideMoreMenu();
                }
                if (activity.isAnimating) {
                    activity.hidePanel();
                }
                if (activity.menuPanel != null) {
                    activity.menuPanel.setVisibility(View.VISIBLE);
                }
                // Runs after the panel is made visible, on every opening tap.
                CameraMainActivity.updateVideoSizeMenu(activity);
            }
        }
    }
