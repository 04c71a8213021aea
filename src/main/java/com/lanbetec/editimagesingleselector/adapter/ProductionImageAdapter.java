/*
 * Adapter for the image grid. It builds plain ImageViews in code and decodes thumbnails from file
 * paths on bind. Its public images, selectedImages and isEditMode fields are shared state: the
 * activity's listeners set them and call notifyDataSetChanged, and the delete handler reads them.
 * A tap either toggles selection inside the adapter or is passed out by position.
 */
package com.lanbetec.editimagesingleselector.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbetec.editimagesingleselector.R;
import com.lanbetec.editimagesingleselector.entry.Image;

import java.util.ArrayList;

/**
 * The picker's grid: one square thumbnail an image. A tap goes to the item listener, or in edit
 * mode selects and unselects the image; a long press goes to the long-press listener.
 */
public class ProductionImageAdapter extends RecyclerView.Adapter<ProductionImageAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position);
    }

    private final Context context;
    /**
     * Public and used from outside. The edit-mode listener indexes it by position, and the delete
     * handler checks its size.
     */
    public ArrayList<Image> images = new ArrayList<>();
    /**
     * Holds Image references. Image has no equals, so contains and remove match the same object,
     * not an equal path.
     */
    public ArrayList<Image> selectedImages = new ArrayList<>();
    /**
     * Read at tap and at bind time. Whoever changes it must also rebind the cells for the frames
     * to change.
     */
    public boolean isEditMode;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public ProductionImageAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    public void clearSelection() {
        selectedImages.clear();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView view = new ImageView(context);
        // The height is a third of the grid's width when the cell is created, for example 1080 / 3
        // = 360 px. If the grid has no width yet, the height is 0.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, parent.getWidth() / 3));
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Clips the image to inside the padding, so the background colour shows as a frame around
        // it.
        view.setCropToPadding(true);
        ViewHolder holder = new ViewHolder(view);
        view.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            if (isEditMode) {
                Image image = images.get(position);
                // remove returns false when the image is absent, so this one call both tests and
                // removes. The image is added only when it was not already selected.
                if (!selectedImages.remove(image)) {
                    selectedImages.add(image);
                }
                // Only the tapped cell is rebound to redraw its frame.
                notifyItemChanged(position);
            } else if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position);
            }
        });
        view.setOnLongClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION && onItemLongClickListener != null) {
                onItemLongClickListener.onItemLongClick(position);
            }
            // Returning true consumes the long press, so no click follows it, even when no
            // listener is set.
            return true;
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Image image = images.get(position);
        ImageView view = (ImageView) holder.itemView;
        // The selection counts only in edit mode. Images left in selectedImages draw plain outside
        // it.
        boolean selected = isEditMode && selectedImages.contains(image);
        // A selected image gets a wide frame in the selection colour.
        int frame = Math.round(context.getResources().getDisplayMetrics().density * (selected ? 6 : 1));
        view.setPadding(frame, frame, frame, frame);
        // 0 is fully transparent, so an unselected cell shows no frame colour.
        view.setBackgroundColor(selected ? ContextCompat.getColor(context, R.color.primary_color) : 0);
        // Each bind decodes the file on the calling thread, sized to the cell's height.
        view.setImageBitmap(decode(image.path, view.getLayoutParams().height));
    }

    @Override
    public int getItemCount() {
        // Guards against the public field being set to null from outside.
        return images == null ? 0 : images.size();
    }

    /** Decodes the file at a sample size that keeps its shorter side at least size pixels. */
    private static Bitmap decode(String path, int size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The bounds-only pass fills outWidth and outHeight without allocating pixels. If the file
        // can't be read they stay negative, and the loop below never runs.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // The shorter side of a 4000x3000 photo with size 360: 3000/2=1500, 3000/4=750 and
        // 3000/8=375 all pass, while 3000/16=187 fails. That gives inSampleSize 8, decoding to
        // 500x375. A size of 0 skips the loop and decodes at full size.
        while (size > 0 && Math.min(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= size) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
