package com.base.common.toast;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * Stand-in for the maker's common library (not served by any registry): a toast built by
 * makeText and shown by show, over the platform Toast.
 */
public class ToastHelper {
    private final Toast toast;

    protected ToastHelper(Toast toast) {
        this.toast = toast;
    }

    public static ToastHelper makeText(Context context, CharSequence text, int duration) {
        return new ToastHelper(Toast.makeText(context, text, duration));
    }

    public static ToastHelper makeText(Context context, int resId, int duration) {
        return new ToastHelper(Toast.makeText(context, resId, duration));
    }

    public void show() {
        toast.show();
    }

    public void cancel() {
        toast.cancel();
    }

    public void setView(View view) {
        toast.setView(view);
    }

    public void setDuration(int duration) {
        toast.setDuration(duration);
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
    }
}
