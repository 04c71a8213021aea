/*
 * Shows focus mode values as text items. Their labels come from a map built by pairing
 * focus_mode_values with focus_mode_entries by index.
 */
package com.camera.prettyeditor.pro.main.ui.adapter;

import android.content.Context;

import com.camera.prettyeditor.pro.R;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The focus modes of the pro mode's focus panel, named as the preferences name them ("focus_mode_auto").
 */
public class FocusAdapter extends TextItemAdapter {

    /**
     * The camera's values that the app offers, with the text shown for each.
     */
    public final Map<String, String> focusMap;

    public interface OnFocusModeSelectListener extends OnItemSelectListener {
    }

    public FocusAdapter(Context context, List<String> items) {
        super(items);
        focusMap = focusModes(context);
    }

    public void setOnFocusModeSelectListener(OnFocusModeSelectListener listener) {
        this.listener = listener;
    }

    private static Map<String, String> focusModes(Context context) {
        String[] values = context.getResources().getStringArray(R.array.focus_mode_values);
        String[] entries = context.getResources().getStringArray(R.array.focus_mode_entries);
        // LinkedHashMap keeps the order of the values array.
        Map<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i < values.length; i++) {
            // Pairs are made by index. If entries is shorter than values, this throws
            // ArrayIndexOutOfBoundsException, and a repeated value keeps its last entry.
            map.put(values[i], entries[i]);
        }
        return map;
    }

    @Override
    String labelOf(String value) {
        // A value missing from the arrays gets a null label.
        return focusMap.get(value);
    }
}
