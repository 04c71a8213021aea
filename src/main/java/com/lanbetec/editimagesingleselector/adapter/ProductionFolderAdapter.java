/*
 * Adapter for the folder list. Each row is a plain TextView built in code. It keeps a single
 * highlighted index, moves it on each tap, and then reports the tapped folder to the listener.
 */
package com.lanbetec.editimagesingleselector.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbetec.editimagesingleselector.R;
import com.lanbetec.editimagesingleselector.entry.ImageFolder;

import java.util.ArrayList;

/**
 * The slide-up folder list: one row a folder with its image count. The folder shown in the grid
 * is marked: the matched one when folderMatched is set, else the first.
 */
public class ProductionFolderAdapter extends RecyclerView.Adapter<ProductionFolderAdapter.ViewHolder> {

    public interface OnFolderSelectListener {
        void onFolderSelected(ImageFolder folder);
    }

    private final Context context;
    /**
     * Kept by reference, not copied. Rows index it directly by position, both when binding and in
     * the tap callback.
     */
    private final ArrayList<ImageFolder> folders;
    /**
     * Index of the highlighted row. A tap moves it before the listener is told, so the highlight
     * is already on the new row when the folder switches.
     */
    private int selectedIndex;
    /**
     * May stay null. Taps then only move the highlight.
     */
    private OnFolderSelectListener onFolderSelectListener;

    public ProductionFolderAdapter(Context context, ArrayList<ImageFolder> folders, boolean folderMatched, int selectedIndex) {
        this.context = context;
        this.folders = folders;
        // When folderMatched is false the passed index is ignored. For example, (false, 5)
        // highlights row 0.
        this.selectedIndex = folderMatched ? selectedIndex : 0;
    }

    public void setOnFolderSelectListener(OnFolderSelectListener listener) {
        onFolderSelectListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        // 16dp converted to pixels. At density 2.0 this gives 32 px on each side.
        int padding = Math.round(context.getResources().getDisplayMetrics().density * 16);
        view.setPadding(padding, padding, padding, padding);
        view.setTextSize(16);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ViewHolder holder = new ViewHolder(view);
        // The listener is attached once per created view and reads the holder's position at tap
        // time. This keeps it correct after the row is recycled for another folder.
        view.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            // The tap is dropped while the row has no adapter position, for example during a
            // pending data change.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // The old row and the new row are both rebound, so the highlight colour moves from one
            // to the other.
            notifyItemChanged(selectedIndex);
            selectedIndex = position;
            notifyItemChanged(position);
            if (onFolderSelectListener != null) {
                onFolderSelectListener.onFolderSelected(folders.get(position));
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ImageFolder folder = folders.get(position);
        TextView view = (TextView) holder.itemView;
        // For example, a folder named DCIM with 12 images reads "DCIM (12)".
        view.setText(folder.name + " (" + folder.images.size() + ")");
        view.setTextColor(ContextCompat.getColor(context, position == selectedIndex ? R.color.primary_color : R.color.single_picker_text));
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
