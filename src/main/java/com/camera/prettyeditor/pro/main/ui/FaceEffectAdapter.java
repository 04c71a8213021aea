/*
 * Fills a RecyclerView with one square image per entry of a File list, where a null entry shows
 * the delete icon and any other entry shows the icon.png inside that folder. The bind step and the
 * click listener share selectedPosition. Binding paints the row at that index with the primary
 * colour. A click moves the index, rebinds every row so the highlight follows, and hands the
 * tapped File, null included, to setFaceEffect on the activity.
 */
package com.camera.prettyeditor.pro.main.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.camera.prettyeditor.pro.R;
import com.camera.prettyeditor.pro.main.openglfilter.utils.bitmap.BitmapLoader;

import java.io.File;
import java.util.List;

/**
 * The effects list: none (a null pack) and the installed effect packs, each shown by its icon. A
 * tap puts that effect on the preview and marks it.
 */
final class FaceEffectAdapter extends RecyclerView.Adapter<StickerAdapter.StickerHolder> {
    private final CameraMainActivity activity;
    private final List<File> packs;
    /**
     * Starts at 0, so the first entry is highlighted before any tap.
     */
    private int selectedPosition;

    FaceEffectAdapter(CameraMainActivity activity, List<File> packs) {
        this.activity = activity;
        this.packs = packs;
    }

    @Override
    public int getItemCount() {
        return packs.size();
    }

    @NonNull
    @Override
    public StickerAdapter.StickerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row is a bare ImageView sized sticker_item_size on both sides, wrapped in the
        // holder type that StickerAdapter defines.
        int size = activity.getResources().getDimensionPixelSize(R.dimen.sticker_item_size);
        ImageView view = new ImageView(activity);
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        return new StickerAdapter.StickerHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StickerAdapter.StickerHolder holder, int position) {
        File pack = packs.get(position);
        if (pack == null) {
            holder.image.setImageResource(R.drawable.delete_icon);
        } else {
            // The icon is read from disk during every bind, on the calling thread.
            holder.image.setImageBitmap(BitmapLoader.loadFromFile(new File(pack, "icon.png").getPath()));
        }
        // A colour of 0 is fully transparent, which clears a highlight left over from a recycled
        // row.
        holder.image.setBackgroundColor(position == selectedPosition
                ? activity.getResources().getColor(R.color.primary_color) : 0);
        // A new listener is made on each bind, so it always holds this row's current position.
        holder.image.setOnClickListener(new PackClickListener(position));
    }

    private final class PackClickListener implements View.OnClickListener {
        private final int position;

        PackClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            selectedPosition = position;
            // All rows are rebound, not just the old and new ones, because only selectedPosition
            // records which row was marked.
            notifyDataSetChanged();
            activity.setFaceEffect(packs.get(position));
        }
    }
}
