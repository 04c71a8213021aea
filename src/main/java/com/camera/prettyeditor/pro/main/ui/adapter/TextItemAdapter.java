/*
 * Shows a list of camera value strings as one horizontal row of white, centred TextViews, each
 * labelled by ClickGuard.toDisplayText. A tap goes from the view holder's click listener through
 * onItemClicked to the single OnItemSelectListener. That listener gets only the adapter position,
 * so the receiver must look the value up in its own list. Subclasses build a value-to-label map
 * with labels and set the listener through their own typed setter.
 */
package com.camera.prettyeditor.pro.main.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.camera.prettyeditor.pro.main.util.ClickGuard;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A list of texts, such as the camera values that a pro mode panel offers (scene, white
 * balance, ...): each item shows its value's text, and a tap hands its position on.
 */
public class TextItemAdapter extends RecyclerView.Adapter<TextItemAdapter.Holder> {

    /**
     * The caller's list is kept, not copied; after changing it the caller must notify the adapter
     * before the row shows the change.
     */
    final List<String> items;
    OnItemSelectListener listener;

    /**
     * Hears the position of the item tapped.
     */
    public interface OnItemSelectListener {
        void onItemSelected(int position);
    }

    TextItemAdapter(List<String> items) {
        this.items = items;
    }

    /**
     * The values the app offers, each with the text shown for it.
     */
    static Map<String, String> labels(String[] values) {
        // A LinkedHashMap keeps the array's order; a value listed twice keeps its first position
        // and the same label.
        Map<String, String> map = new LinkedHashMap<>();
        for (String value : values) {
            map.put(value, ClickGuard.toDisplayText(value));
        }
        return map;
    }

    /**
     * Lays the list out in one row, as the pro mode panels show it.
     */
    public void attachTo(RecyclerView list) {
        list.setLayoutManager(new LinearLayoutManager(list.getContext(), LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(this);
    }

    /**
     * Binding formats the raw value directly, so the subclasses' maps do not change what the row
     * shows.
     */
    String labelOf(String value) {
        return ClickGuard.toDisplayText(value);
    }

    /**
     * A tap with no listener set does nothing.
     */
    void onItemClicked(int position) {
        if (listener != null) {
            listener.onItemSelected(position);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        TextView text = new TextView(context);
        // 12 dp of side padding converted to pixels; at density 3 that is 36 px.
        int padding = Math.round(12 * context.getResources().getDisplayMetrics().density);
        text.setPadding(padding, 0, padding, 0);
        text.setGravity(Gravity.CENTER);
        text.setTextColor(0xFFFFFFFF);
        // Each item is as wide as its text and as tall as the row.
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new Holder(text);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ((TextView) holder.itemView).setText(labelOf(items.get(position)));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    final class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {

        Holder(View view) {
            super(view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // NO_POSITION comes when the item was removed or the list is waiting for a layout, so
            // such a tap is dropped.
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                onItemClicked(position);
            }
        }
    }
}
