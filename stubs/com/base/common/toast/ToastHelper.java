package com.base.common.toast;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * Stand-in for the maker's common toast helper: a plain Toast made the way Toast.makeText makes
 * one, so that callers can still give it a view of their own.
 */
public class ToastHelper extends Toast {

    public ToastHelper(Context context) {
        super(context);
    }

    public static ToastHelper makeText(Context context, CharSequence text, int duration) {
        ToastHelper toast = new ToastHelper(context);
        View view = Toast.makeText(context, text, duration).getView();
        if (view != null) {
            toast.setView(view);
        } else {
            toast.setText(text);
        }
        toast.setDuration(duration);
        return toast;
    }

    public static ToastHelper makeText(Context context, int resId, int duration) {
        return makeText(context, context.getText(resId), duration);
    }
}
