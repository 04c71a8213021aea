package com.edit.imageeditlibrary.editimage.util;

import android.content.Context;

/**
 * Stand-in for the image editor module's display helper, which is not in this project.
 */
public class DisplayUtil {
    public static float dp2px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
