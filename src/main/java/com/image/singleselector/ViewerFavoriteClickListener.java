/*
 * Toggles whether the image or video at the viewer's current position is in the shared
 * favoriteImages list, at most once per 500 ms. It sets currentPath from positionHelper, then
 * scans the matching MediaStore table for date_added, and for videos duration. An existing entry
 * for the path is removed and the icon reset according to the theme. Otherwise a new Image is
 * added, the selected icon shown, the animation played and a toast raised. needsReload records the
 * direction of the last toggle for the activity.
 */
package com.image.singleselector;

import android.database.Cursor;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.base.common.toast.ToastHelper;
import com.base.common.util.FileUtils;
import com.image.singleselector.entry.Image;
import com.image.singleselector.util.FavoriteImageManager;

import java.io.File;

/**
 * Toggles the current image or video in FavoriteImageManager.favoriteImages and updates the icon to
 * match.
 */
final class ViewerFavoriteClickListener implements View.OnClickListener {
   /**
    * Holds all state read and written here: imagePaths, currentPath, positionHelper, favoriteIcon,
    * lastClickTime and needsReload.
    */
   final ShowProductionImageActivity activity;

   ViewerFavoriteClickListener(ShowProductionImageActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      // Taps too soon after the last recorded toggle are ignored. For example, with lastClickTime
      // at 10000, a tap at 10300 gives 300, which is not over 500, so nothing happens.
      if(System.currentTimeMillis() - this.activity.lastClickTime > 500L) {
         try {
            // Built before the range check, but only stored in favorites on the add paths.
            Image image = new Image();
            // If the position is out of range, nothing is toggled, but the debounce timestamp is
            // still refreshed.
            int position = this.activity.positionHelper.currentPosition;
            if(position >= 0 && position < this.activity.imagePaths.size()) {
               // currentPath is rewritten here from the list. It is the same field the delete task
               // later reads.
               this.activity.currentPath = this.activity.imagePaths.get(position);
               image.path = this.activity.currentPath;
               // Images and videos are looked up in separate MediaStore tables. Only videos carry
               // a duration, so images store 0.
               if(FileUtils.isImage(this.activity.currentPath)) {
                  String[] projection = new String[]{"_data", "date_added"};
                  // There is no selection, so every row is scanned and compared by path (a row
                  // without one is passed over). If several rows match, the last one wins. If
                  // none match, dateAdded stays 0.
                  Cursor cursor = this.activity.getApplicationContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
                  File file = new File(this.activity.currentPath);
                  long dateAdded = 0L;
                  if(cursor != null) {
                     while(cursor.moveToNext()) {
                        if(file.getPath().equals(cursor.getString(cursor.getColumnIndexOrThrow("_data")))) {
                           dateAdded = cursor.getLong(cursor.getColumnIndexOrThrow("date_added"));
                        }
                     }

                     cursor.close();
                  }

                  // Both branches add the same way. The non-empty one first looks for an entry to
                  // remove.
                  if(FavoriteImageManager.favoriteImages.size() > 0) {
                     int size = FavoriteImageManager.favoriteImages.size();
                     // Removal is followed by an immediate return, so the index loop never
                     // continues over the shrunken list. Only the first matching entry is removed.
                     for(int i = 0; i < size; ++i) {
                        if(FavoriteImageManager.favoriteImages.get(i).path.equals(this.activity.currentPath)) {
                           FavoriteImageManager.favoriteImages.remove(i);
                           // The unselected icon follows the theme preference, which defaults to
                           // the default theme.
                           if(PreferenceManager.getDefaultSharedPreferences(this.activity).getBoolean("use_default_theme", true)) {
                              this.activity.favoriteIcon.setImageResource(R.drawable.ic_favorite_default);
                           } else {
                              this.activity.favoriteIcon.setImageResource(R.drawable.dark_favorite_icon);
                           }

                           // needsReload reflects only the latest toggle. A removal clears it even
                           // if an earlier add set it.
                           this.activity.needsReload = false;
                           // This return skips the lastClickTime update, so a removal does not
                           // restart the 500 ms window.
                           return;
                        }
                     }

                     // Reached only when no entry matched the path, so the same path is never
                     // added twice.
                     image.time = dateAdded;
                     image.duration = 0L;
                     FavoriteImageManager.favoriteImages.add(image);
                     // The selected icon is the same for both themes, unlike the unselected one.
                     this.activity.favoriteIcon.setImageResource(R.drawable.ic_favorite_select);
                     this.activity.needsReload = true;
                     this.activity.playFavoriteAnimation();
                     // The toast text is a fixed English string, not a resource.
                     ToastHelper.makeText(this.activity, "Added to \"My Favorites\" folder", Toast.LENGTH_SHORT).show();
                  } else {
                     image.time = dateAdded;
                     image.duration = 0L;
                     FavoriteImageManager.favoriteImages.add(image);
                     this.activity.favoriteIcon.setImageResource(R.drawable.ic_favorite_select);
                     this.activity.needsReload = true;
                     this.activity.playFavoriteAnimation();
                     ToastHelper.makeText(this.activity, "Added to \"My Favorites\" folder", Toast.LENGTH_SHORT).show();
                  }
               } else {
                  // Videos also read duration, so a video favorite carries both values from the
                  // last matching row.
                  String[] projection = new String[]{"_data", "duration", "date_added"};
                  Cursor cursor = this.activity.getApplicationContext().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
                  File file = new File(this.activity.currentPath);
                  long dateAdded = 0L;
                  // Stays 0 when no row matches the path, like dateAdded.
                  long duration = 0L;
                  if(cursor != null) {
                     while(cursor.moveToNext()) {
                        if(file.getPath().equals(cursor.getString(cursor.getColumnIndexOrThrow("_data")))) {
                           dateAdded = cursor.getLong(cursor.getColumnIndexOrThrow("date_added"));
                           duration = cursor.getLong(cursor.getColumnIndexOrThrow("duration"));
                        }
                     }

                     cursor.close();
                  }

                  if(FavoriteImageManager.favoriteImages.size() > 0) {
                     int size = FavoriteImageManager.favoriteImages.size();
                     // Same remove-or-add toggle as the image branch, with the same early return
                     // on removal.
                     for(int i = 0; i < size; ++i) {
                        if(FavoriteImageManager.favoriteImages.get(i).path.equals(this.activity.currentPath)) {
                           FavoriteImageManager.favoriteImages.remove(i);
                           if(PreferenceManager.getDefaultSharedPreferences(this.activity).getBoolean("use_default_theme", true)) {
                              this.activity.favoriteIcon.setImageResource(R.drawable.ic_favorite_default);
                           } else {
                              this.activity.favoriteIcon.setImageResource(R.drawable.dark_favorite_icon);
                           }

                           this.activity.needsReload = false;
                           return;
                        }
                     }

                     image.time = dateAdded;
                     image.duration = duration;
                     FavoriteImageManager.favoriteImages.add(image);
                     this.activity.favoriteIcon.setImageResource(R.drawable.ic_favorite_select);
                     this.activity.needsReload = true;
                     this.activity.playFavoriteAnimation();
                     ToastHelper.makeText(this.activity, "Added to \"My Favorites\" folder", Toast.LENGTH_SHORT).show();
                  } else {
                     image.time = dateAdded;
                     // Unlike images, the stored duration is the value read from the cursor, or 0
                     // if no row matched.
                     image.duration = duration;
                     FavoriteImageManager.favoriteImages.add(image);
                     this.activity.favoriteIcon.setImageResource(R.drawable.ic_favorite_select);
                     this.activity.needsReload = true;
                     this.activity.playFavoriteAnimation();
                     ToastHelper.makeText(this.activity, "Added to \"My Favorites\" folder", Toast.LENGTH_SHORT).show();
                  }
               }
            }
         } catch (Exception e) {
            // Shown for any failure, such as a missing column making getColumnIndexOrThrow throw.
            // Steps taken before the failure are not undone.
            ToastHelper.makeText(this.activity, R.string.error, Toast.LENGTH_SHORT).show();
         }

         // Also reached after a caught exception, so a failed toggle still starts the 500 ms
         // lockout.
         this.activity.lastClickTime = System.currentTimeMillis();
      }

   }
}
