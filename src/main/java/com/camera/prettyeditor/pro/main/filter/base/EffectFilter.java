/*
 * Adds nothing to DisplayFilter and draws with the same program and steps.
 */
package com.camera.prettyeditor.pro.main.filter.base;

import android.content.Context;

/**
 * The effect step of the camera chain: it draws its input as it is.
 */
public class EffectFilter extends DisplayFilter {

    public EffectFilter(Context context) {
        super(context);
    }
}
