/*
 * Twitter share button of the image viewer, sharing lastClickTime with its sibling listeners.
 * Apart from hasTwitter and the package name it matches the LinkedIn and Instagram listeners, so
 * changes usually apply to all three.
 */
package com.image.singleselector;

import android.view.View;
import android.widget.Toast;

import com.base.common.toast.ToastHelper;

/**
 * Click handler that calls shareWithApp with the package name only when hasTwitter is set;
 * otherwise it shows a toast and swallows any failure.
 */
final class TwitterShareClickListener implements View.OnClickListener {
    final ShowProductionImageActivity activity;

    TwitterShareClickListener(ShowProductionImageActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        // ignore repeated taps within 500 ms
        if (System.currentTimeMillis() - this.activity.lastClickTime > 500) {
            // hasTwitter is read on every tap, so the branch follows whatever the activity holds
            // at that moment.
            if (this.activity.hasTwitter) {
                ShowProductionImageActivity.shareWithApp(this.activity, "com.twitter.android");
            } else {
                try {
                    // The toast text is a literal, not a string resource.
                    ToastHelper.makeText(this.activity, "You have not installed this app", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                }
            }

            // lastClickTime is shared by the sibling listeners, so a tap accepted here also mutes
            // those buttons for 500 ms.
            this.activity.lastClickTime = System.currentTimeMillis();
        }
    }
}
