/*
 * Slide-up half of the share panel pair. On a tap accepted by the shared 500 ms debounce, it hides
 * the ad banner unless ads are turned off, makes snackbarLayout visible and animates it into
 * place, then records the tap in lastClickTime. ShareDownClickListener and
 * ShareDownAnimatorListener reverse this. Both sides must keep the same preference and AdGate
 * conditions so that the banner restored is the one that was hidden.
 */
package com.image.singleselector;

import android.animation.ObjectAnimator;
import android.preference.PreferenceManager;
import android.view.View;

import com.base.common.util.AdGate;

/**
 * Opens snackbarLayout with a slide-up, first hiding a banner under the same checks that
 * ShareDownAnimatorListener uses to restore it.
 */
final class ShareUpClickListener implements View.OnClickListener {
    final ShowProductionImageActivity activity;

    ShareUpClickListener(ShowProductionImageActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        // ignore repeated taps within 500 ms
        if (System.currentTimeMillis() - this.activity.lastClickTime > 500) {
            // Ads count as off when either preference flag is true or AdGate reports the package
            // as ad free. In that case no banner is touched.
            if ((!PreferenceManager.getDefaultSharedPreferences(this.activity).getBoolean("is_remove_ad", false))
                    && (!PreferenceManager.getDefaultSharedPreferences(this.activity).getBoolean("is_prime_month", false))
                    && (!AdGate.isAdFreePackage(this.activity.getPackageName()))) {
                if (!AdGate.usesRemoveAdBanner(this.activity.getPackageName())) {
                    // With bannerClosed set, the banner is not touched here. The restore side
                    // skips it in the same way.
                    if ((!this.activity.bannerClosed) && (this.activity.primeBanner != null)) {
                        this.activity.primeBanner.setVisibility(View.GONE);
                    }
                } else if ((!this.activity.bannerClosed) && (this.activity.removeAdBanner != null)) {
                    this.activity.removeAdBanner.setVisibility(View.GONE);
                }
            }

            // The view is made visible before its height is read. A view never laid out reports a
            // height of 0, which gives the slide no distance.
            this.activity.snackbarLayout.setVisibility(View.VISIBLE);
            // slide the panel up from below
            ObjectAnimator animator = ObjectAnimator.ofFloat(this.activity.snackbarLayout, "translationY",
                    new float[]{this.activity.snackbarLayout.getHeight(), 0});
            // For example, a 200 px tall panel starts 200 px below its place and reaches offset 0
            // over 350 ms.
            animator.setDuration(350);
            animator.start();
            this.activity.lastClickTime = System.currentTimeMillis();
        }
    }
}
