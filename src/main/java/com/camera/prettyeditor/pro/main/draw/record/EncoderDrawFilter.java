package com.camera.prettyeditor.pro.main.draw.record;

import android.content.Context;

import com.camera.prettyeditor.pro.main.openglfilter.render.filter.base.GpuFilter;

/**
 * Draws the recorded texture onto the video encoder's input surface.
 */
public class EncoderDrawFilter extends GpuFilter {

    final Context context;

    public EncoderDrawFilter(Context context) {
        this.context = context;
    }
}
