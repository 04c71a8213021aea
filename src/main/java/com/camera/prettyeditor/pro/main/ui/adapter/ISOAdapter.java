/*
 * Shows the ISO values passed in as text items. The only addition is a typed setter that stores
 * into the inherited listener field.
 */
package com.camera.prettyeditor.pro.main.ui.adapter;

import java.util.List;

/**
 * The ISO values of the pro mode's ISO panel: every value the camera lists.
 */
public class ISOAdapter extends TextItemAdapter {


    public interface OnIsoSelectListener extends OnItemSelectListener {
    }

    public ISOAdapter(List<String> items) {
        super(items);
    }

    public void setOnIsoSelectListener(OnIsoSelectListener listener) {
        this.listener = listener;
    }
}
