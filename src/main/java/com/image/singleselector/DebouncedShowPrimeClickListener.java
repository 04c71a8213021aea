/*
 * Sends show_prime_view through the in-process LocalBroadcastManager. It shares the activity's
 * lastClickTime window with the other preview buttons, so an accepted tap on any of them blocks
 * the others for 500 ms.
 */
package com.image.singleselector;

import android.content.Intent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Debounced version of the "show_prime_view" broadcast. It is ignored within 500 ms of the last
 * handled tap, and sending it restarts that window.
 */
final class DebouncedShowPrimeClickListener implements View.OnClickListener {
    final ShowProductionImageActivity activity;

    DebouncedShowPrimeClickListener(ShowProductionImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (System.currentTimeMillis() - this.activity.lastClickTime > 500L) {
            LocalBroadcastManager.getInstance(this.activity).sendBroadcast(new Intent("show_prime_view"));
            // The time is taken after sending, so a second tap 400 ms later is dropped and one 600
            // ms later is sent.
            this.activity.lastClickTime = System.currentTimeMillis();
        }

    }
}
