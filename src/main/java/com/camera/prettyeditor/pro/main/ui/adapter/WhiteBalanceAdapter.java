/*
 * Feeds the white balance panel's list of camera values. Beside that list it keeps a map from each
 * white balance the app offers to its display text, read from the pro_white_balance_values
 * resource array.
 */
package com.camera.prettyeditor.pro.main.ui.adapter;

import android.content.Context;

import com.camera.prettyeditor.pro.R;

import java.util.List;
import java.util.Map;

/**
 * The white balances of the pro mode's white balance panel.
 */
public class WhiteBalanceAdapter extends TextItemAdapter {

    /**
     * The camera's values that the app offers, with the text shown for each.
     */
    public final Map<String, String> whiteBalanceMap;

    public interface OnWhiteBalanceSelectListener extends OnItemSelectListener {
    }

    public WhiteBalanceAdapter(Context context, List<String> items) {
        super(items);
        whiteBalanceMap = labels(context.getResources().getStringArray(R.array.pro_white_balance_values));
    }

    /**
     * Replaces any earlier listener; the one listener field lives in TextItemAdapter.
     */
    public void setOnWhiteBalanceSelectListener(OnWhiteBalanceSelectListener listener) {
        this.listener = listener;
    }
}
