/*
 * Shows a list of ImageFolder rows and reports a tapped row's folder through
 * OnFolderSelectListener. The list, the folderPageSelected flag and selectedIndex are fixed at
 * construction. Marking another row therefore takes a new adapter. Each cover is drawn from the
 * folder's first item.
 */
package com.image.singleselector.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.image.singleselector.R;
import com.image.singleselector.entry.ImageFolder;

import java.util.ArrayList;

/**
 * The gallery's list of folders: cover, name and count of each. The folder last opened is marked
 * when the folder page was selected.
 */
public class ProductionFolderAdapter extends RecyclerView.Adapter<ProductionFolderAdapter.Holder> {
    public interface OnFolderSelectListener {
        void onFolderSelected(ImageFolder folder);
    }

    private final Context context;
    private final ArrayList<ImageFolder> folders;
    /**
     * Together with selectedIndex, this decides the one marked row; when false, no row is marked
     * whatever the index.
     */
    private final boolean folderPageSelected;
    private final int selectedIndex;
    private OnFolderSelectListener listener;

    public ProductionFolderAdapter(Context context, ArrayList<ImageFolder> folders, boolean folderPageSelected, int selectedIndex) {
        this.context = context;
        this.folders = folders;
        this.folderPageSelected = folderPageSelected;
        this.selectedIndex = selectedIndex;
    }

    public void setOnFolderSelectListener(OnFolderSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        final Holder holder = new Holder(LayoutInflater.from(context).inflate(R.layout.production_folder_item, parent, false));
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time, so it stays right after rows move. NO_POSITION
            // appears while a row is being removed or just after the data changed, and such taps
            // are dropped.
            if (listener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onFolderSelected(folders.get(holder.getAdapterPosition()));
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ImageFolder folder = folders.get(position);
        holder.name.setText(folder.name);
        holder.count.setText(String.valueOf(folder.images.size()));
        // An empty folder has no cover, so the bitmap is cleared; a recycled row would otherwise
        // keep the previous folder's cover.
        if (folder.images.isEmpty()) {
            holder.cover.setImageBitmap(null);
        } else {
            // 128 is the target for the shorter side; e.g. a 1024×768 photo is sampled at 768/128
            // = 6.
            ProductionImageAdapter.loadThumbnail(holder.cover, folder.images.get(0).path, 128);
        }
        // Example: with folderPageSelected true and selectedIndex 2, only row 2 is set selected,
        // which a state-list background can show; every other row is reset because holders are
        // reused.
        holder.itemView.setSelected(folderPageSelected && position == selectedIndex);
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView name;
        final TextView count;

        Holder(View view) {
            super(view);
            cover = view.findViewById(R.id.iv_cover);
            name = view.findViewById(R.id.tv_name);
            count = view.findViewById(R.id.tv_count);
        }
    }
}
