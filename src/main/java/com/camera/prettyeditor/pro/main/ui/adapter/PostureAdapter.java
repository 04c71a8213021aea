/*
 * Shows an array of drawable ids as square image cells, at full opacity when selected and half
 * opacity otherwise. A tap stores the holder's adapter position as the selection and rebinds
 * everything. It then passes that position's drawable id to the listener given at construction.
 * setSelectNone puts the selection back to -1.
 */
package com.camera.prettyeditor.pro.main.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The list of poses of the pose guide; a tap selects one and hands its picture on.
 */
public class PostureAdapter extends RecyclerView.Adapter<PostureAdapter.Holder> {

    public interface OnPostureSelectListener {

        void onPostureSelected(int drawable);
    }

    private final int[] postures;
    private final OnPostureSelectListener listener;
    int selected = -1;

    public PostureAdapter(int[] postures, OnPostureSelectListener listener) {
        this.postures = postures;
        this.listener = listener;
    }

    public void setSelectNone() {
        selected = -1;
        // Rebinds every cell so the dimming reflects that nothing is selected.
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 56 dp in pixels, rounded. At density 3.0 that is 168 px.
        int size = Math.round(56 * parent.getResources().getDisplayMetrics().density);
        ImageView image = new ImageView(parent.getContext());
        image.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        return new Holder(image);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.image.setImageResource(postures[position]);
        // -1 matches no position, so every cell is dimmed while nothing is selected.
        holder.image.setAlpha(position == selected ? 1f : 0.5f);
    }

    @Override
    public int getItemCount() {
        return postures.length;
    }

    final class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView image;

        Holder(ImageView image) {
            super(image);
            this.image = image;
            // The holder is its own click listener, set once at creation, so it reads the position
            // at tap time rather than at bind time.
            image.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            selected = getAdapterPosition();
            notifyDataSetChanged();
            // The listener is called on every tap, including a repeat tap on the cell already
            // selected.
            listener.onPostureSelected(postures[selected]);
        }
    }
}
