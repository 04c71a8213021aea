/*
 * Callback for the end of ShareDownClickListener's 300 ms animator. It reads the two default
 * SharedPreferences flags and the AdGate package checks again at animation end, instead of reusing
 * values from the slide-up.
 */
package com.image.singleselector;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.preference.PreferenceManager;
import android.view.View;

import com.base.common.util.AdGate;

/**
 * Runs when its animation ends. It removes snackbarLayout from view and re-shows whichever banner
 * ShareUpClickListener hid, under the same ad checks.
 */
final class ShareDownAnimatorListener extends AnimatorListenerAdapter {
    final ShareDownClickListener outer;

    ShareDownAnimatorListener(ShareDownClickListener outer) {
        super();
        this.outer = outer;
    }

    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Hiding the panel only after the slide ends keeps it visible while it moves off screen.
        // GONE also frees its space in the layout.
        this.outer.activity.snackbarLayout.setVisibility(View.GONE);
        // Both preference flags default to false, so with no stored values the app counts as
        // showing ads and a banner may be restored.
        if ((!PreferenceManager.getDefaultSharedPreferences(outer.activity).getBoolean("is_remove_ad", false))
                && (!PreferenceManager.getDefaultSharedPreferences(outer.activity).getBoolean("is_prime_month", false))
                && (!AdGate.isAdFreePackage(outer.activity.getPackageName()))) {
            // The branch choice mirrors ShareUpClickListener, so the banner restored here is the
            // one hidden there.
            if (!AdGate.usesRemoveAdBanner(outer.activity.getPackageName())) {
                // A set bannerClosed or a null view keeps the banner hidden.
                if ((!outer.activity.bannerClosed) && (outer.activity.primeBanner != null)) {
                    outer.activity.primeBanner.setVisibility(View.VISIBLE);
                }
            } else if ((!outer.activity.bannerClosed) && (outer.activity.removeAdBanner != null)) {
                outer.activity.removeAdBanner.setVisibility(View.VISIBLE);
            }
        }
    }
}
