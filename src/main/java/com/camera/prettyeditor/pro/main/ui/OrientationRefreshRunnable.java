/*
 * Delayed task that MoreButtonClickListener posts on the more button 100 ms after opening the more
 * menu. It refreshes the activity's orientation helper through the listener's activity reference.
 */
package com.camera.prettyeditor.pro.main.ui;

    final class OrientationRefreshRunnable implements Runnable {
        final MoreButtonClickListener outer;

        OrientationRefreshRunnable(final MoreButtonClickListener outer) {
            this.outer = outer;
        }

        /**
         * The orientation helper may be null by the time this delayed task runs, so it is checked
         * first.
         */
        @Override
        public final void run() {
            if (this.outer.activity.orientationHelper != null) {
                this.outer.activity.orientationHelper.refresh();
            }
        }
    }
