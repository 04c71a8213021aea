/*
 * Generic share button of the viewer. On a debounced tap it takes the path at the position
 * helper's current position, builds an ACTION_SEND intent typed as video or image, and opens the
 * system chooser. The path is stored in the activity's currentPath before the intent is built, so
 * later code sees it even when sharing fails. Out-of-range positions and exceptions from building
 * or starting the intent end in the error toast. Every accepted tap updates the shared
 * lastClickTime.
 */
package com.image.singleselector;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.base.common.toast.ToastHelper;
import com.base.common.util.FileUtils;

import java.io.File;

final class MoreShareClickListener implements View.OnClickListener {
    final ShowProductionImageActivity activity;

    MoreShareClickListener(ShowProductionImageActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        // ignore repeated taps within 500 ms
        if (System.currentTimeMillis() - this.activity.lastClickTime > 500) {
            int position = this.activity.positionHelper.currentPosition;
            // A position of -1 or one past an emptied list shows the error toast instead of
            // sharing.
            if ((position >= 0) && (position < this.activity.imagePaths.size())) {
                try {
                    // Stored on the activity, so the delete flow later acts on the path chosen
                    // here.
                    this.activity.currentPath = this.activity.imagePaths.get(position);
                    if (!FileUtils.isImage(this.activity.currentPath)) {
                        Intent intent = new Intent("android.intent.action.SEND");
                        File file = new File(this.activity.currentPath);
                        // A missing file still opens the chooser, just without a stream extra.
                        if ((file.exists()) && (file.isFile())) {
                            // From Android N on, passing a file URI to another app throws
                            // FileUriExposedException, so a content URI from FileUtils is used
                            // instead. Older versions get a plain file URI.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                intent.setType("video/*");
                                intent.putExtra("android.intent.extra.STREAM", FileUtils.getVideoContentUri(this.activity, file.getAbsolutePath()));
                            } else {
                                intent.setType("video/*");
                                intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(file));
                            }
                        }

                        intent.putExtra("android.intent.extra.SUBJECT", this.activity.getResources().getString(R.string.image_share));
                        intent.putExtra("android.intent.extra.TEXT", "");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Any failure here, such as a missing resource or chooser, shows the error
                        // toast, and lastClickTime is still updated.
                        this.activity.startActivity(Intent.createChooser(intent, this.activity.getResources().getString(R.string.image_share)));
                    } else {
                        Intent intent = new Intent("android.intent.action.SEND");
                        File file = new File(this.activity.currentPath);
                        if ((file.exists()) && (file.isFile())) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                intent.setType("image/*");
                                intent.putExtra("android.intent.extra.STREAM", FileUtils.getImageContentUri(this.activity, file.getAbsolutePath()));
                            } else {
                                intent.setType("image/*");
                                intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(file));
                            }
                        }

                        intent.putExtra("android.intent.extra.SUBJECT", this.activity.getResources().getString(R.string.image_share));
                        intent.putExtra("android.intent.extra.TEXT", "");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        this.activity.startActivity(Intent.createChooser(intent, this.activity.getResources().getString(R.string.image_share)));
                    }
                } catch (Exception e) {
                    ToastHelper.makeText(this.activity, R.string.error, Toast.LENGTH_SHORT).show();
                }
            } else {
                try {
                    // This path passes the resolved string to the toast, while the catch above
                    // passes the resource id.
                    ToastHelper.makeText(this.activity, this.activity.getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                }
            }

            // Set on every accepted tap, whether the chooser opened or a toast was shown.
            this.activity.lastClickTime = System.currentTimeMillis();
        }
    }
}
