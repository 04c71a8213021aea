/*
 * Shows camera colour effect values as text items, with labels built from the pro_color_values
 * array through the inherited labels helper.
 */
package com.camera.prettyeditor.pro.main.ui.adapter;

import android.content.Context;

import com.camera.prettyeditor.pro.R;

import java.util.List;
import java.util.Map;

/**
 * The colour effects of the pro mode's colour panel; "none" is shown as "Standard".
 */
public class ColorAdapter extends TextItemAdapter {

    /**
     * The camera's values that the app offers, with the text shown for each.
     */
    public final Map<String, String> colorMap;

    public interface OnColorSelectListener extends OnItemSelectListener {
    }

    public ColorAdapter(Context context, List<String> items) {
        super(items);
        colorMap = labels(context.getResources().getStringArray(R.array.pro_color_values));
    }

    public void setOnColorSelectListener(OnColorSelectListener listener) {
        // Stores into the inherited listener field, replacing any listener set before.
        this.listener = listener;
    }

    @Override
    String labelOf(String value) {
        // Only "none" is renamed before the lookup. Every other value reaches the base lookup
        // unchanged.
        return super.labelOf(value.equals("none") ? "standard" : value);
    }
}
