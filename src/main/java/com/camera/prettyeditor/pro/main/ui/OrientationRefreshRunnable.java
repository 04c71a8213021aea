package com.camera.prettyeditor.pro.main.ui;

    final class OrientationRefreshRunnable implements Runnable {
        final MoreButtonClickListener this$1;

        OrientationRefreshRunnable(final MoreButtonClickListener this$1) {
            this.this$1 = this$1;
        }

        /**
         * The orientation helper may be null by the time this delayed task runs, so it is checked
         * first.
         */
        @Override
        public final void run() {
            if (this.this$1.activity.orientationHelper != null) {
                this.this$1.activity.orientationHelper.refresh();
            }
        }
    }
