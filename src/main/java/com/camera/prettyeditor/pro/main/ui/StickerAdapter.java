/*
 * Lists the file names in the assets' stickers folder as square image cells, and decodes each
 * picture from assets whenever a cell is bound. A tap records the tapped position as the selection
 * and rebinds every cell, so only that cell gets the primary colour background. It then hands a
 * newly decoded bitmap to the activity's addSticker. clearSelection returns to the unselected
 * value -1, which matches no adapter position.
 */
package com.camera.prettyeditor.pro.main.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.camera.prettyeditor.pro.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * The sticker list: the pictures in the assets' stickers folder. A tap lays the sticker over the
 * preview and marks it.
 */
final class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerHolder> {
    private final CameraMainActivity activity;
    private String[] names;
    private int selectedPosition = -1;

    StickerAdapter(CameraMainActivity activity) {
        this.activity = activity;
        try {
            names = activity.getAssets().list("stickers");
        } catch (IOException e) {
            // An empty array keeps getItemCount at zero and the adapter usable when listing the
            // folder throws.
            names = new String[0];
        }
    }

    @Override
    public int getItemCount() {
        return names.length;
    }

    @NonNull
    @Override
    public StickerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView view = new ImageView(activity);
        int size = activity.getResources().getDimensionPixelSize(R.dimen.sticker_item_size);
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        // The padding is an eighth of the cell size on every side. For example, a 96 px cell gets
        // 12 px padding and a 72 px picture area.
        view.setPadding(size / 8, size / 8, size / 8, size / 8);
        return new StickerHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StickerHolder holder, int position) {
        // load returns null on a read error, which leaves the cell without a picture.
        holder.image.setImageBitmap(load(position));
        // Colour 0 is fully transparent, so a recycled cell loses the highlight once it is bound
        // to another position.
        holder.image.setBackgroundColor(position == selectedPosition
                ? activity.getResources().getColor(R.color.primary_color) : 0);
        // A new listener is made on every bind, so each one carries the position of its latest
        // bind.
        holder.image.setOnClickListener(new StickerClickListener(position));
    }

    void clearSelection() {
        selectedPosition = -1;
        // Rebinding every cell removes the old highlight.
        notifyDataSetChanged();
    }

    private Bitmap load(int position) {
        // try-with-resources closes the asset stream even when decoding throws or returns null.
        try (InputStream input = activity.getAssets().open("stickers/" + names[position])) {
            return BitmapFactory.decodeStream(input);
        } catch (IOException e) {
            return null;
        }
    }

    static final class StickerHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        StickerHolder(ImageView image) {
            super(image);
            this.image = image;
        }
    }

    private final class StickerClickListener implements View.OnClickListener {
        private final int position;

        StickerClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            selectedPosition = position;
            notifyDataSetChanged();
            // The bitmap passed on comes from a fresh decode, separate from the one shown in the
            // cell.
            activity.addSticker(load(position));
        }
    }
}
