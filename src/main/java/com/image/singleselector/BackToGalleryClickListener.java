/*
 * Handles the back action of the production preview, debounced through the activity's shared
 * lastClickTime. The gallery branch marks is_reload_image_from_sdcard true and broadcasts a reload
 * when the activity recorded a change. The other branch marks it false, opens the folder and
 * finishes with the opposite transition. Each branch also passes through AdGate package checks and
 * a block that reads fb_show_interval_times and stamps ad_request_album_time.
 */
package com.image.singleselector;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.base.common.util.AdGate;
import com.image.singleselector.util.FavoriteImageManager;

/**
 * Handles leaving the preview. When is_select_image_from_gallery is set it returns to the previous
 * screen. Otherwise it opens the image's folder.
 */
final class BackToGalleryClickListener implements View.OnClickListener {
   /**
    * Its fields lastClickTime, random, imageChanged, needsReload and folderPath are read and
    * written directly by this listener.
    */
   final ShowProductionImageActivity activity;

   BackToGalleryClickListener(ShowProductionImageActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      // lastClickTime is a shared debounce. Any click within 500 ms of the last handled one is
      // ignored.
      if(System.currentTimeMillis() - this.activity.lastClickTime > 500L) {
         // With the default false, a missing preference sends the tap down the folder-opening
         // branch.
         if(PreferenceManager.getDefaultSharedPreferences(this.activity).getBoolean("is_select_image_from_gallery", false)) {
            // Here a single isAdPackage check decides whether the interval block runs, unlike the
            // nested package checks in the other branch.
            if(AdGate.isAdPackage(this.activity.getPackageName())) {
               // The stored string must parse as a positive integer. Otherwise Integer.valueOf or
               // nextInt throws before the constant conditions are checked.
               int intervalTimes = Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(this.activity).getString("fb_show_interval_times", "1")).intValue();
               // the constant conditions keep the ad request switched off
               if(this.activity.random.nextInt(intervalTimes) == 0 && 1 == 0 && 1 == 0 && 0 == 0 && 0 == 0 && 0 == 0) {
                  // A missing timestamp defaults to now, so the elapsed time comes out as 0
                  // seconds.
                  long lastRequestTime = PreferenceManager.getDefaultSharedPreferences(this.activity).getLong("ad_request_album_time", System.currentTimeMillis());
                  // Integer division truncates the elapsed time, so 30,999 ms counts as 30 seconds
                  // and still satisfies the 30-second test.
                  if((System.currentTimeMillis() - lastRequestTime) / 1000L <= 30L) {
                     String.valueOf((System.currentTimeMillis() - lastRequestTime) / 1000L);
                  }

                  // apply() writes asynchronously, so the new time is visible in memory at once
                  // and reaches disk later.
                  PreferenceManager.getDefaultSharedPreferences(this.activity).edit().putLong("ad_request_album_time", System.currentTimeMillis()).apply();
               }
            }

            // This flag is written on both exit paths, true here and false below, so it always
            // matches the path just taken.
            PreferenceManager.getDefaultSharedPreferences(this.activity).edit().putBoolean("is_reload_image_from_sdcard", true).apply();
            // The reload broadcast is sent only when this screen changed something.
            if(this.activity.imageChanged || this.activity.needsReload) {
               // LocalBroadcastManager delivers only within this process, to receivers registered
               // for reload_image_from_sdcard.
               LocalBroadcastManager.getInstance(this.activity).sendBroadcast(new Intent("reload_image_from_sdcard"));
            }

            this.activity.finish();
            // No enter animation; only the outgoing activity_out runs.
            this.activity.overridePendingTransition(0, R.anim.activity_out);
         } else {
            // These package checks only decide which packages reach the ad block. The exit steps
            // after them are the same for every package.
            if(!AdGate.isPrimaryAdPackage(this.activity.getPackageName()) && !AdGate.isSecondaryAdPackage(this.activity.getPackageName())
                  && !AdGate.isTertiaryAdPackage(this.activity.getPackageName()) && !AdGate.isExtraAdPackage(this.activity.getPackageName())
                  && !AdGate.isOtherAdPackage(this.activity.getPackageName())) {
               // This is reached only when the package matched none of the five specific checks;
               // isAdPackage then decides whether the interval block runs.
               if(AdGate.isAdPackage(this.activity.getPackageName())) {
                  // The same parse rule applies: "3" gives nextInt(3), which returns 0 on about
                  // one call in three.
                  int intervalTimes = Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(this.activity).getString("fb_show_interval_times", "1")).intValue();
                  if(this.activity.random.nextInt(intervalTimes) == 0 && 1 == 0 && 1 == 0 && 0 == 0 && 0 == 0 && 0 == 0) {
                     long lastRequestTime = PreferenceManager.getDefaultSharedPreferences(this.activity).getLong("ad_request_album_time", System.currentTimeMillis());
                     if((System.currentTimeMillis() - lastRequestTime) / 1000L <= 30L) {
                        String.valueOf((System.currentTimeMillis() - lastRequestTime) / 1000L);
                     }

                     PreferenceManager.getDefaultSharedPreferences(this.activity).edit().putLong("ad_request_album_time", System.currentTimeMillis()).apply();
                  }
               }
            } else {
               // Any of the five specific packages goes straight to the interval block without the
               // isAdPackage check.
               int intervalTimes = Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(this.activity).getString("fb_show_interval_times", "1")).intValue();
               if(this.activity.random.nextInt(intervalTimes) == 0 && 1 == 0 && 1 == 0 && 0 == 0 && 0 == 0 && 0 == 0) {
                  long lastRequestTime = PreferenceManager.getDefaultSharedPreferences(this.activity).getLong("ad_request_album_time", System.currentTimeMillis());
                  if((System.currentTimeMillis() - lastRequestTime) / 1000L <= 30L) {
                     String.valueOf((System.currentTimeMillis() - lastRequestTime) / 1000L);
                  }

                  PreferenceManager.getDefaultSharedPreferences(this.activity).edit().putLong("ad_request_album_time", System.currentTimeMillis()).apply();
               }
            }

            PreferenceManager.getDefaultSharedPreferences(this.activity).edit().putBoolean("is_reload_image_from_sdcard", false).apply();
            // The folder is opened before finish(), while this activity is still a valid context.
            FavoriteImageManager.openFolder(this.activity, this.activity.folderPath);
            this.activity.finish();
            // Only the enter animation activity_in runs here, the reverse of the gallery branch.
            this.activity.overridePendingTransition(R.anim.activity_in, 0);
         }

         // Refreshed only after a handled click, so a burst of taps is timed from the first
         // accepted one.
         this.activity.lastClickTime = System.currentTimeMillis();
      }

   }
}
