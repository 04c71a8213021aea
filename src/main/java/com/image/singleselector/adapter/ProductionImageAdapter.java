/*
 * A four-column grid of Image items. Taps and long presses are reported by adapter position. The
 * owning screen reads and writes the public fields directly: images, selectedImages, selectMode,
 * anchorImage and allowRefresh. Each bind derives the video and selected marks from that state, so
 * after changing it the owner must call a notify method to redraw. loadThumbnail is shared with
 * the folder list and the viewer cards.
 */
package com.image.singleselector.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.image.singleselector.R;
import com.image.singleselector.entry.Image;

import java.util.ArrayList;

/**
 * The gallery's grid of photos and videos, four to a row. In select mode the selected items are
 * marked.
 */
public class ProductionImageAdapter extends RecyclerView.Adapter<ProductionImageAdapter.Holder> {
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position);
    }

    final Context context;
    /**
     * ShowFolderImagesTask replaces this list as a whole rather than editing it in place.
     */
    public ArrayList<Image> images = new ArrayList<>();
    /**
     * contains uses Image.equals, so membership is by path; an entry from another list naming the
     * same file counts as selected.
     */
    public ArrayList<Image> selectedImages = new ArrayList<>();
    public boolean selectMode;
    /** The item whose long press started select mode. */
    public Image anchorImage;
    /** Cleared while a delete runs. */
    public boolean allowRefresh = true;
    private OnItemClickListener clickListener;
    private OnItemLongClickListener longClickListener;

    public ProductionImageAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        longClickListener = listener;
    }

    /**
     * Only empties the list; selectMode and the marks already drawn stay until the owner changes
     * the mode and rebinds.
     */
    public void clearSelection() {
        selectedImages.clear();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.production_image_item, parent, false);
        // The height is a quarter of the parent's width, which makes square cells in four columns;
        // e.g. a 1080 px wide grid gives 270 px cells.
        view.getLayoutParams().height = parent.getWidth() / 4;
        final Holder holder = new Holder(view);
        view.setOnClickListener(v -> {
            if (clickListener != null) {
                // Passes the holder's current adapter position, read at tap time rather than
                // captured at bind.
                clickListener.onItemClick(holder.getAdapterPosition());
            }
        });
        view.setOnLongClickListener(v -> {
            if (longClickListener != null) {
                longClickListener.onItemLongClick(holder.getAdapterPosition());
            }
            // Returning true consumes the long press, so the plain click listener does not also
            // fire for the same touch.
            return true;
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Image image = images.get(position);
        loadThumbnail(holder.image, image.path, 256);
        holder.videoMark.setVisibility(image.type == Image.TYPE_VIDEO ? View.VISIBLE : View.GONE);
        // The mark shows only when select mode is on and the item is in selectedImages; both
        // conditions are rechecked on every bind.
        holder.selectedMark.setVisibility(selectMode && selectedImages.contains(image) ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    /**
     * Shows a photo, or the first frame of a video, scaled down to about size pixels.
     */
    static void loadThumbnail(ImageView view, String path, int size) {
        Bitmap bitmap;
        if (com.base.common.utils.FileUtils.isImage(path)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This first decode reads only the dimensions, without pixels, so the sample size can
            // be chosen before any memory is spent.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            // The shorter side divided by size, at least 1. Example: 4032×3024 with size 256 gives
            // 3024/256 = 11. The decoder rounds that down to a power of two, 8. A photo smaller
            // than size gives 0, raised to 1.
            options.inSampleSize = Math.max(1, Math.min(options.outWidth, options.outHeight) / size);
            options.inJustDecodeBounds = false;
            // Decodes synchronously on the caller's thread, here during bind.
            bitmap = BitmapFactory.decodeFile(path, options);
        } else {
            // A video gets the platform's mini thumbnail of a frame; a null result, as for an
            // unreadable file, clears the view below.
            bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
        }
        view.setImageBitmap(bitmap);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final View videoMark;
        final View selectedMark;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.iv_image);
            videoMark = view.findViewById(R.id.iv_video_mark);
            selectedMark = view.findViewById(R.id.iv_selected_mark);
        }
    }
}
