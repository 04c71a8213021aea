/*
 * Back button of the image viewer, behind the shared 500 ms lastClickTime debounce. With the
 * notification preference set, it broadcasts finish_activity, finishes with the activity_out exit
 * animation and broadcasts start_main_activity. Otherwise it reads the ad interval setting
 * according to the AdGate package checks, then broadcasts finish_activity and finishes with the
 * same animation. Both paths end by stamping lastClickTime.
 */
package com.image.singleselector;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.base.common.util.AdGate;

/**
 * Handles the back action. When the notification preference is set, it closes this screen and asks
 * for the main activity to start.
 */
final class ViewerBackClickListener implements View.OnClickListener {
   final ShowProductionImageActivity activity;

   ViewerBackClickListener(ShowProductionImageActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      if(System.currentTimeMillis() - this.activity.lastClickTime > 500L) {
         // notification defaults to false, so without a stored value the plain close path runs and
         // start_main_activity is not sent.
         if(PreferenceManager.getDefaultSharedPreferences(this.activity).getBoolean("notification", false)) {
            // Listeners for finish_activity get it before this activity finishes.
            LocalBroadcastManager.getInstance(this.activity).sendBroadcast(new Intent("finish_activity"));
            this.activity.finish();
            // Called right after finish, this sets the closing transition: no enter animation (0)
            // for the screen below, and activity_out for this one.
            this.activity.overridePendingTransition(0, R.anim.activity_out);
            // Sent after finish(), which only schedules the close, so this activity still works as
            // the context here.
            LocalBroadcastManager.getInstance(this.activity).sendBroadcast(new Intent("start_main_activity"));
         } else {
            // A package matched by any of these five AdGate checks skips to the else branch below,
            // which reads the interval setting every time.
            if(!AdGate.isPrimaryAdPackage(this.activity.getPackageName()) && !AdGate.isSecondaryAdPackage(this.activity.getPackageName())
                  && !AdGate.isTertiaryAdPackage(this.activity.getPackageName()) && !AdGate.isExtraAdPackage(this.activity.getPackageName())
                  && !AdGate.isOtherAdPackage(this.activity.getPackageName())) {
               // Among packages outside the five named groups, only those that isAdPackage accepts
               // read the interval setting. The others go straight to closing.
               if(AdGate.isAdPackage(this.activity.getPackageName())) {
                  // The stored interval must parse as a positive integer, or parsing or nextInt
                  // throws.
                  int intervalTimes = Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(this.activity).getString("fb_show_interval_times", "1")).intValue();
                  // the constant conditions keep the ad request switched off
                  if(this.activity.random.nextInt(intervalTimes) == 0 && 1 == 0 && 1 == 0 && 0 == 0 && 0 == 0 && 0 == 0) {
                     // Uses its own timestamp key, separate from the album listener, so the two
                     // throttles never share a value.
                     long lastRequestTime = PreferenceManager.getDefaultSharedPreferences(this.activity).getLong("ad_request_preview_back_time", System.currentTimeMillis());
                     if((System.currentTimeMillis() - lastRequestTime) / 1000L <= 30L) {
                        String.valueOf((System.currentTimeMillis() - lastRequestTime) / 1000L);
                     }

                     PreferenceManager.getDefaultSharedPreferences(this.activity).edit().putLong("ad_request_preview_back_time", System.currentTimeMillis()).apply();
                  }
               }
            } else {
               int intervalTimes = Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(this.activity).getString("fb_show_interval_times", "1")).intValue();
               if(this.activity.random.nextInt(intervalTimes) == 0 && 1 == 0 && 1 == 0 && 0 == 0 && 0 == 0 && 0 == 0) {
                  long lastRequestTime = PreferenceManager.getDefaultSharedPreferences(this.activity).getLong("ad_request_preview_back_time", System.currentTimeMillis());
                  if((System.currentTimeMillis() - lastRequestTime) / 1000L <= 30L) {
                     String.valueOf((System.currentTimeMillis() - lastRequestTime) / 1000L);
                  }

                  PreferenceManager.getDefaultSharedPreferences(this.activity).edit().putLong("ad_request_preview_back_time", System.currentTimeMillis()).apply();
               }
            }

            // The finish broadcast is sent on this path too, so listeners close whichever branch
            // runs.
            LocalBroadcastManager.getInstance(this.activity).sendBroadcast(new Intent("finish_activity"));
            this.activity.finish();
            this.activity.overridePendingTransition(0, R.anim.activity_out);
         }

         // Both branches reach this line unless parsing the interval threw first.
         this.activity.lastClickTime = System.currentTimeMillis();
      }

   }
}
