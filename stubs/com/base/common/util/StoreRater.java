package com.base.common.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for the maker's common library (not served by any registry): opens the app's page
 * in the store app, or on the web when no store app takes it.
 */
public class StoreRater {
    public static void openStorePage(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        }
        try {
            context.startActivity(intent);
        } catch (Exception ignore) {
        }
    }
}
