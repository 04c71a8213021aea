/*
 * Builds its items from the more_menu_items strings, which serve as both the values and the
 * labels. Taps go to its own position callback rather than the inherited listener.
 */
package com.camera.prettyeditor.pro.main.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.camera.prettyeditor.pro.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The camera screen's more menu: one item for each entry of R.array.more_menu_items; a tap hands
 * the item's position to the menu's listener. The item views are kept so that the screen can
 * turn them with the device.
 */
public class MoreAdapter extends TextItemAdapter {

    public final ArrayList<View> itemViews = new ArrayList<>();
    private OnMenuItemClickListener listener;

    public interface OnMenuItemClickListener {
        void onMenuItemSelected(int position);
    }

    public MoreAdapter(Context context) {
        super(Arrays.asList(context.getResources().getStringArray(R.array.more_menu_items)));
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    String labelOf(String value) {
        return value;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        Holder holder = super.onCreateViewHolder(parent, viewType);
        // Each item fills the list's width and wraps its content in height.
        holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Every created holder's view is added and none is ever removed, so the list grows with
        // each holder the RecyclerView creates.
        itemViews.add(holder.itemView);
        return holder;
    }

    @Override
    void onItemClicked(int position) {
        // With no listener set, a tap does nothing.
        if (listener != null) {
            listener.onMenuItemSelected(position);
        }
    }
}
