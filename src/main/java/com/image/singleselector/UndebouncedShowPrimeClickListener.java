/*
 * Sends the same broadcast as ShowPrimeClickListener: an intent with action show_prime_view and no
 * extras on LocalBroadcastManager. Only receivers in this process registered for that action
 * react.
 */
package com.image.singleselector;

import android.content.Intent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Sends "show_prime_view" on every tap. Unlike DebouncedShowPrimeClickListener, it has no 500 ms
 * check and leaves lastClickTime unchanged.
 */
final class UndebouncedShowPrimeClickListener implements View.OnClickListener {
    final ShowProductionImageActivity activity;

    UndebouncedShowPrimeClickListener(ShowProductionImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        LocalBroadcastManager.getInstance(this.activity).sendBroadcast(new Intent("show_prime_view"));
    }
}
