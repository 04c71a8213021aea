package com.camera.prettyeditor.pro.main.ui;

import android.view.View;

    final class VideoSizeClickListener implements View.OnClickListener {
        final CameraMainActivity this$0;

        VideoSizeClickListener(final CameraMainActivity this$0) {
            this.this$0 = this$0;
        }

        /**
         * Toggles the menu panel.
         */
        @Override
        public final void onClick(final View view) {
            // Closing the panel also clears both expansion flags, so the next open starts
            // collapsed.
            if (this.this$0.menuPanel != null && this.this$0.menuPanel.getVisibility() == View.VISIBLE) {
                this.this$0.menuPanel.setVisibility(View.GONE);
                if (this.this$0.menuExpanded) {
                    this.this$0.menuExpanded = false;
                }
                if (this.this$0.subMenuExpanded) {
                    this.this$0.subMenuExpanded = false;
                }
            }
            else {
                // Before opening, the more menu and the animating panel are closed, so only one
                // panel is shown.
                if (this.this$0.isGridSelected()) {
                    this.this$0.hideMoreMenu();
                }
                if (this.this$0.isAnimating) {
                    this.this$0.hidePanel();
                }
                if (this.this$0.menuPanel != null) {
                    this.this$0.menuPanel.setVisibility(View.VISIBLE);
                }
                CameraMainActivity.updateVideoSizeMenu(this.this$0);
            }
        }
    }
