/*
 * Adds no behaviour to LinearLayoutManager; orientation and reversal are the library's defaults
 * unless the caller sets them.
 */
package com.image.singleselector.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Lays out the viewer's cards in one row.
 */
public class PhotoLinearLayoutManager extends LinearLayoutManager {
    public PhotoLinearLayoutManager(Context context) {
        super(context);
    }
}
