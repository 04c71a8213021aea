/*
 * Rate button of the viewer, behind the shared 500 ms lastClickTime debounce. The first matching
 * package name wins: the primary package goes to PackageActions.rate, the secondary one to the
 * immediate rate dialog, and every other package to rateNow.
 */
package com.image.singleselector;

import android.view.View;

import com.base.common.utils.PackageActions;
import com.base.common.utils.InstalledAppsHelper;

/**
 * Picks one of three actions by comparing the running package name with the two
 * InstalledAppsHelper names.
 */
final class RateClickListener implements View.OnClickListener {
    final ShowProductionImageActivity activity;

    RateClickListener(ShowProductionImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (System.currentTimeMillis() - this.activity.lastClickTime > 500L) {
            // equals is called on the running package name, so a null helper field fails the match
            // instead of throwing.
            if (this.activity.getPackageName().equals(InstalledAppsHelper.primaryPackage)) {
                PackageActions.rate(this.activity);
            } else if (this.activity.getPackageName().equals(InstalledAppsHelper.secondaryPackage)) {
                ShowProductionImageActivity.showRateDialogNow(this.activity);
            } else {
                ShowProductionImageActivity.rateNow(this.activity);
            }

            // Set after whichever branch ran.
            this.activity.lastClickTime = System.currentTimeMillis();
        }

    }
}
