/*
 * Builds and shows a details dialog for the item at positionHelper.currentPosition, debounced on
 * the activity's shared lastClickTime. It first fills the activity's detail fields from a decoded
 * video frame or the image bounds. A MediaStore scan then fills the rest, and everything is
 * formatted into dialog_detail through the activity's dateTimeFormat and durationFormat. Videos
 * and images take parallel paths that differ in store table, columns and failure handling. An
 * out-of-range position only shows an error toast.
 */
package com.image.singleselector;

import android.app.Dialog;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.base.common.toast.ToastHelper;
import com.base.common.utils.FileUtils;
import com.image.singleselector.util.DensityUtil;

import java.io.File;
import java.util.Date;

/**
 * Shows a details dialog for the current item. Videos get a frame size and duration; images get
 * their decoded bounds.
 */
final class DetailClickListener implements View.OnClickListener {
    /**
     * Results go into the activity's fields rather than locals, and the dialog code reads them
     * back from there.
     */
    final ShowProductionImageActivity activity;

    DetailClickListener(ShowProductionImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (System.currentTimeMillis() - this.activity.lastClickTime > 500L) {
            // currentPosition is read at tap time, and the check rejects a negative position and
            // one past the end, e.g. 5 in a list of five paths.
            int position = this.activity.positionHelper.currentPosition;
            if (position >= 0 && position < this.activity.imagePaths.size()) {
                this.activity.currentPath = this.activity.imagePaths.get(position);
                // Anything FileUtils does not classify as an image takes the video path.
                if (!FileUtils.isImage(this.activity.currentPath)) {
                    // Created outside the try so the finally block can release it on every
                    // outcome.
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    try {
                        // On API 29 and above the file is opened through its content Uri; older
                        // versions take the raw path.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            retriever.setDataSource(this.activity, FileUtils.getVideoContentUri(this.activity, this.activity.currentPath));
                        } else {
                            retriever.setDataSource(this.activity.currentPath);
                        }

                        // If no frame comes back, getWidth throws and the outer catch shows the
                        // error toast instead of the dialog.
                        Bitmap frame = retriever.getFrameAtTime();
                        // Width and height are stored as strings in detailWidth and detailHeight,
                        // which the dialog reads below.
                        this.activity.detailWidth = String.valueOf(frame.getWidth());
                        this.activity.detailHeight = String.valueOf(frame.getHeight());
                        frame.recycle();

                        // Plain MediaStore column names are used; duration is read with getLong
                        // and holds milliseconds.
                        String[] columns = new String[]{"_id", "_display_name", "_data", "_size", "width", "height", "duration", "datetaken"};
                        // There is no selection, so every video row is scanned for an exact _data
                        // match. The last matching row wins. If no row matches, the dialog shows
                        // the file's own name and path, and failure for its time and size.
                        Cursor cursor = this.activity.getApplicationContext().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns, null, null, null);
                        File file = new File(this.activity.currentPath);
                        String dataPath;
                        this.activity.displayName = file.getName();
                        // These fields are reset before the scan so values from a previously shown
                        // item never appear when no row matches.
                        this.activity.detailDateTaken = this.activity.detailSize = null;
                        this.activity.detailDuration = 0L;
                        this.activity.detailPath = file.getPath();
                        if (cursor != null) {
                            while (cursor.moveToNext()) {
                                // getColumnIndexOrThrow throws if a column is absent, and the
                                // outer catch turns that into the error toast.
                                dataPath = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                                // The match is exact string equality, so a path that differs only
                                // in case or a trailing separator does not match.
                                if (dataPath != null && dataPath.equals(file.getPath())) {
                                    this.activity.displayName = cursor.getString(cursor.getColumnIndexOrThrow("_display_name"));
                                    this.activity.detailDateTaken = cursor.getString(cursor.getColumnIndexOrThrow("datetaken"));
                                    this.activity.detailSize = cursor.getString(cursor.getColumnIndexOrThrow("_size"));
                                    this.activity.detailDuration = cursor.getLong(cursor.getColumnIndexOrThrow("duration"));
                                    this.activity.detailPath = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                                }
                            }

                            cursor.close();
                        }

                        android.view.View contentView = View.inflate(this.activity, R.layout.dialog_detail, null);
                        TextView titleView = contentView.findViewById(R.id.title);
                        TextView addressView = contentView.findViewById(R.id.address);
                        // The address row has no data for videos and stays hidden.
                        addressView.setVisibility(View.GONE);
                        TextView timeView = contentView.findViewById(R.id.time);
                        TextView widthView = contentView.findViewById(R.id.width);
                        TextView heightView = contentView.findViewById(R.id.height);
                        TextView durationView = contentView.findViewById(R.id.duration);
                        // Set visible explicitly, because the same layout has this row hidden on
                        // the image path.
                        durationView.setVisibility(View.VISIBLE);
                        TextView sizeView = contentView.findViewById(R.id.size);
                        TextView pathView = contentView.findViewById(R.id.path);
                        LinearLayout okLayout = contentView.findViewById(R.id.ok);
                        // Only the last extension is stripped: "a.b.mp4" becomes "a.b".
                        if (this.activity.displayName != null && this.activity.displayName.contains(".")) {
                            // lastIndexOf finds the final dot, so a name that starts with its only
                            // dot, such as ".hidden", becomes empty.
                            this.activity.displayName = this.activity.displayName.substring(0, this.activity.displayName.lastIndexOf("."));
                        }

                        // The title is the resource label, ": " and the name without its
                        // extension.
                        titleView.setText(this.activity.getResources().getString(R.string.image_title) + ": " + this.activity.displayName);

                        try {
                            // datetaken is expected to be epoch milliseconds. A null or
                            // non-numeric value shows "failure".
                            timeView.setText(this.activity.getResources().getString(R.string.image_time) + ": " + this.activity.dateTimeFormat.format(Long.valueOf(this.activity.detailDateTaken)));
                        } catch (Exception e) {
                            timeView.setText(this.activity.getResources().getString(R.string.image_time) + ": failure");
                        }

                        // Width and height come from the decoded frame, not from the store row.
                        widthView.setText(this.activity.getResources().getString(R.string.image_width) + ": " + this.activity.detailWidth);
                        heightView.setText(this.activity.getResources().getString(R.string.image_height) + ": " + this.activity.detailHeight);
                        // The duration in milliseconds is rendered through durationFormat as a
                        // Date.
                        durationView.setText(this.activity.getResources().getString(R.string.video_duration) + ": " + this.activity.durationFormat.format(new Date(this.activity.detailDuration)));
                        if (this.activity.detailSize != null) {
                            // _size is in bytes and must parse as a long. Integer division
                            // truncates. 5,242,880 bytes gives 5120 KB, which exceeds 1024, so it
                            // shows "5 MB". 1,572,864 bytes shows "1 MB". Exactly 1,048,576 bytes
                            // stays at "1024 KB".
                            if (Long.valueOf(this.activity.detailSize) / 1024L > 1024L) {
                                // MB is the byte count divided by 1024 twice, each time truncated,
                                // so 10,485,759 bytes shows 9 MB.
                                sizeView.setText(this.activity.getResources().getString(R.string.image_size) + ": " + Long.valueOf(this.activity.detailSize) / 1024L / 1024L + " " + "MB");
                            } else {
                                // The KB figure is truncated as well: 1,500 bytes shows 1 KB and
                                // anything under 1,024 bytes shows 0 KB.
                                sizeView.setText(this.activity.getResources().getString(R.string.image_size) + ": " + Long.valueOf(this.activity.detailSize) / 1024L + " " + "KB");
                            }
                        } else {
                            sizeView.setText(this.activity.getResources().getString(R.string.image_size) + ": failure");
                        }

                        pathView.setText(this.activity.getResources().getString(R.string.image_path) + ": " + this.activity.detailPath);
                        Dialog dialog = new Dialog(this.activity);
                        dialog.setContentView(contentView);
                        // The transparent window background lets only the layout's own background
                        // show, with no default dialog frame around it.
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        // The title divider is looked up by name rather than by a public id, and
                        // when no such view is found the null check skips it.
                        android.view.View divider = dialog.findViewById(this.activity.getResources().getIdentifier("android:id/titleDivider", null, null));
                        if (divider != null) {
                            // Colour 0 is fully transparent, which hides the divider line.
                            divider.setBackgroundColor(0);
                        }

                        // The OK row's handler is given this listener and the dialog it belongs
                        // to.
                        okLayout.setOnClickListener(new VideoDetailOkClickListener(this, dialog));
                        // Unlike the image branch, show() here is covered only by the outer catch,
                        // so any failure drops the dialog and shows the error toast.
                        dialog.show();
                        // The window attributes are changed after show(): the width is fixed at
                        // 330 dp converted to pixels, and the height wraps the content.
                        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
                        attributes.width = Math.round(DensityUtil.dpToPx(this.activity, 330.0F));
                        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        attributes.gravity = Gravity.CENTER_VERTICAL;
                        dialog.setCancelable(true);
                        // The back key cancels the dialog, but a tap outside it does not.
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.getWindow().setAttributes(attributes);
                    } catch (Exception e) {
                        // Any failure on the video path, from the retriever through sizing the
                        // window, ends here in a short error toast.
                        ToastHelper.makeText(this.activity, R.string.error, Toast.LENGTH_SHORT).show();
                    } finally {
                        try {
                            // release() is wrapped in its own try so that a failure there cannot
                            // replace the dialog or the toast with an exception.
                            retriever.release();
                        } catch (Exception e) {
                            ;
                        }
                    }
                } else {
                    // The image bounds are read into the shared decodeOptions. If opening the
                    // descriptor fails, decoding is skipped and -1 is shown, as for a file that
                    // cannot be decoded.
                    this.activity.decodeOptions.outWidth = this.activity.decodeOptions.outHeight = -1;
                    // On API 29 and above the image is opened read-only through its content Uri;
                    // earlier versions decode straight from the path.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        ParcelFileDescriptor descriptor = null;

                        try {
                            descriptor = this.activity.getApplicationContext().getContentResolver().openFileDescriptor(FileUtils.getImageContentUri(this.activity, this.activity.currentPath), "r");
                            if (descriptor != null && descriptor.getFileDescriptor() != null) {
                                // Afterwards only the outWidth and outHeight written into
                                // decodeOptions are read.
                                BitmapFactory.decodeFileDescriptor(descriptor.getFileDescriptor(), null, this.activity.decodeOptions);
                            }
                        } catch (Exception e) {
                            ;
                        } finally {
                            // The descriptor is closed on every path, including failure.
                            if (descriptor != null) {
                                try {
                                    descriptor.close();
                                } catch (Exception e) {
                                    ;
                                }
                            }
                        }

                        this.activity.detailWidth = String.valueOf(this.activity.decodeOptions.outWidth);
                        this.activity.detailHeight = String.valueOf(this.activity.decodeOptions.outHeight);
                    } else {
                        // A missing or undecodable file leaves both values at the preset -1 here
                        // too.
                        BitmapFactory.decodeFile(this.activity.currentPath, this.activity.decodeOptions);
                        this.activity.detailWidth = String.valueOf(this.activity.decodeOptions.outWidth);
                        this.activity.detailHeight = String.valueOf(this.activity.decodeOptions.outHeight);
                    }

                    // Images query fewer columns: width, height and duration are not requested
                    // from the store.
                    String[] columns = new String[]{"_id", "_display_name", "_data", "_size", "datetaken"};
                    // As on the video path, there is no selection, so every image row is read.
                    Cursor cursor = this.activity.getApplicationContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null, null);
                    final File file = new File(this.activity.currentPath);
                    String dataPath;
                    this.activity.displayName = file.getName();
                    // Reset as on the video path; detailDuration is left as it is because images
                    // never show it.
                    this.activity.detailDateTaken = this.activity.detailSize = null;
                    this.activity.detailPath = file.getPath();
                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            dataPath = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                            // As with videos, the last matching row wins. Unmatched lookups show
                            // the file's own name and path.
                            if (dataPath != null && dataPath.equals(file.getPath())) {
                                this.activity.displayName = cursor.getString(cursor.getColumnIndexOrThrow("_display_name"));
                                this.activity.detailDateTaken = cursor.getString(cursor.getColumnIndexOrThrow("datetaken"));
                                this.activity.detailSize = cursor.getString(cursor.getColumnIndexOrThrow("_size"));
                                this.activity.detailPath = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                            }
                        }

                        cursor.close();
                    }

                    // The same strip of the final extension as for videos.
                    if (this.activity.displayName != null && this.activity.displayName.contains(".")) {
                        this.activity.displayName = this.activity.displayName.substring(0, this.activity.displayName.lastIndexOf("."));
                    }

                    View contentView = View.inflate(this.activity, R.layout.dialog_detail, null);
                    TextView titleView = contentView.findViewById(R.id.title);
                    TextView timeView = contentView.findViewById(R.id.time);
                    TextView addressView = contentView.findViewById(R.id.address);
                    TextView widthView = contentView.findViewById(R.id.width);
                    TextView heightView = contentView.findViewById(R.id.height);
                    TextView durationView = contentView.findViewById(R.id.duration);
                    // Duration applies only to videos.
                    durationView.setVisibility(View.GONE);
                    TextView sizeView = contentView.findViewById(R.id.size);
                    TextView pathView = contentView.findViewById(R.id.path);
                    LinearLayout okLayout = contentView.findViewById(R.id.ok);
                    titleView.setText(this.activity.getResources().getString(R.string.image_title) + ": " + this.activity.displayName);

                    try {
                        timeView.setText(this.activity.getResources().getString(R.string.image_time) + ": " + this.activity.dateTimeFormat.format(Long.valueOf(this.activity.detailDateTaken)));
                    } catch (Exception e) {
                        timeView.setText(this.activity.getResources().getString(R.string.image_time) + ": failure");
                    }

                    // Hidden here too, after the time row has been filled.
                    addressView.setVisibility(View.GONE);
                    widthView.setText(this.activity.getResources().getString(R.string.image_width) + ": " + this.activity.detailWidth);
                    heightView.setText(this.activity.getResources().getString(R.string.image_height) + ": " + this.activity.detailHeight);
                    // This size parsing is not inside a try, so a non-numeric _size throws out of
                    // onClick.
                    if (this.activity.detailSize != null) {
                        if (Long.valueOf(this.activity.detailSize) / 1024L > 1024L) {
                            sizeView.setText(this.activity.getResources().getString(R.string.image_size) + ": " + Long.valueOf(this.activity.detailSize) / 1024L / 1024L + " " + "MB");
                        } else {
                            sizeView.setText(this.activity.getResources().getString(R.string.image_size) + ": " + Long.valueOf(this.activity.detailSize) / 1024L + " " + "KB");
                        }
                    } else {
                        sizeView.setText(this.activity.getResources().getString(R.string.image_size) + ": failure");
                    }

                    pathView.setText(this.activity.getResources().getString(R.string.image_path) + ": " + this.activity.detailPath);
                    Dialog dialog = new Dialog(this.activity);
                    dialog.setContentView(contentView);
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    View divider = dialog.findViewById(this.activity.getResources().getIdentifier("android:id/titleDivider", null, null));
                    if (divider != null) {
                        divider.setBackgroundColor(0);
                    }

                    // PhotoDetailOkClickListener is the image path's OK handler, given this
                    // listener and the dialog.
                    okLayout.setOnClickListener(new PhotoDetailOkClickListener(this, dialog));

                    // Only showing and sizing the dialog are guarded here.
                    try {
                        dialog.show();
                        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
                        attributes.width = Math.round(DensityUtil.dpToPx(this.activity, 330.0F));
                        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        attributes.gravity = Gravity.CENTER_VERTICAL;
                        dialog.setCancelable(true);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.getWindow().setAttributes(attributes);
                    } catch (Exception e) {
                        // A failure to show or size the dialog is dropped without a toast, unlike
                        // on the video path.
                        ;
                    }
                }
            } else {
                try {
                    // The message is resolved to a string first, and a failure while showing the
                    // toast is ignored.
                    ToastHelper.makeText(this.activity, this.activity.getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    ;
                }
            }

            // Updated for the dialog, the toast and swallowed failures alike.
            this.activity.lastClickTime = System.currentTimeMillis();
        }
    }
}
