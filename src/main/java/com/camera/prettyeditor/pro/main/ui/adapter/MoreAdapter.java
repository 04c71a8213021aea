package com.camera.prettyeditor.pro.main.ui.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The more menu's entries: one item a state of the camera screen's menuItemStates.
 */
public class MoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<String> states;

    public MoreAdapter(List<String> states) {
        this.states = states;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(states.get(position));
    }

    @Override
    public int getItemCount() {
        return states.size();
    }
}
