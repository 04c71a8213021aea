/*
 * Asks for the prime view through a local broadcast. Whichever component registered for
 * show_prime_view decides what happens, and lastClickTime is neither read nor updated.
 */
package com.image.singleselector;

import android.content.Intent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Sends the local "show_prime_view" broadcast on every tap, with no 500 ms check.
 */
final class ShowPrimeClickListener implements View.OnClickListener {
    final ShowProductionImageActivity activity;

    ShowPrimeClickListener(ShowProductionImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Only receivers registered with LocalBroadcastManager in this process get this intent.
        LocalBroadcastManager.getInstance(this.activity).sendBroadcast(new Intent("show_prime_view"));
    }
}
