/*
 * Shares the current item to the Facebook app when the activity found it installed, otherwise
 * shows a toast; taps within 500 ms of the shared lastClickTime are ignored.
 */
package com.image.singleselector;

import android.view.View;
import android.widget.Toast;

import com.base.common.toast.ToastHelper;

final class FacebookShareClickListener implements View.OnClickListener {
   final ShowProductionImageActivity activity;

   FacebookShareClickListener(ShowProductionImageActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      if(System.currentTimeMillis() - this.activity.lastClickTime > 500L) {
         // If the app is not installed, a toast is shown instead. Any failure showing the toast is
         // swallowed so the debounce still updates.
         if(this.activity.hasFacebook) {
            // The package name passed to shareWithApp selects the target app.
            ShowProductionImageActivity.shareWithApp(this.activity, "com.facebook.katana");
         } else {
            try {
               ToastHelper.makeText(this.activity, "You have not installed this app", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
            }
         }

         this.activity.lastClickTime = System.currentTimeMillis();
      }

   }
}
