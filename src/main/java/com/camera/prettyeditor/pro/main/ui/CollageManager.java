/*
 * Collects a set number of camera frames on a repeating timer and merges them into one collage
 * bitmap, which is saved, shown for review and copied into the gallery. setLayout must come before
 * startTimer: it picks the layout code and how many frames that layout needs. Each timer tick
 * queues a snapshot on the GL thread and passes the flipped frame to addPhoto. addPhoto fills the
 * shared photos list and updates the indicator; on the last frame it stops the timer, composes
 * with the matching compose method, clears the list and writes the result. setLayout, reset and
 * addPhoto share the object's lock, and the timer flag is volatile so each thread sees its latest
 * value.
 */
package com.camera.prettyeditor.pro.main.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.base.common.storage.MediaStoreUtil;
import com.base.common.storage.StorageHelper;
import com.base.common.toast.ToastHelper;
import com.camera.prettyeditor.pro.R;
import com.camera.prettyeditor.pro.main.camera.CompleteCallback;
import com.camera.prettyeditor.pro.main.glessential.GLRender;
import com.camera.prettyeditor.pro.main.ui.module.CollageIndicatorView;
import com.camera.prettyeditor.pro.main.util.FileNameUtil;
import com.camera.prettyeditor.pro.main.util.ImageSaver;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public final class CollageManager {

    /**
     * Layout code 1 to 6 that selects the compose method in addPhoto; it stays 0 until setLayout
     * runs, and with 0 no compose method matches.
     */
    int layoutType = 0;
    /**
     * Frames the current layout needs, set by setLayout: 2 for codes 1 and 2, 4 for 3, 3 for 4 and
     * 5, 9 for 6. While it is 0, the first frame already takes the finishing branch of addPhoto
     * and no collage results.
     */
    private int maxPhotos = 0;
    /**
     * 1 while a capture task is scheduled, 0 otherwise; volatile because the timer, GL and UI
     * threads all read it.
     */
    private volatile int timerState = 0;
    /**
     * One Timer for the manager's lifetime; each startTimer schedules a new task on it.
     */
    private final Timer timer = new Timer();
    /**
     * Current capture task, or null after stopTimer; the capture runnable checks it before adding
     * a frame.
     */
    TimerTask task;
    /**
     * Destination of the latest collage; the save callback and the media scan read this field when
     * they run.
     */
    File outputFile = null;
    /**
     * Private file that holds each collage on Android 10 and later before it is copied into the
     * gallery; every collage on those versions uses this same path.
     */
    private String tempPath = KakaApp.getInstance().getFilesDir().getAbsolutePath()+ File.separator+"temp.jpg";

    CameraMainActivity activity;
    CollageIndicatorView indicatorView;
    /**
     * Frames in capture order; the compose methods read them by index and take their size from the
     * first one.
     */
    List<Bitmap> photos = new ArrayList<>();

    public CollageManager(CameraMainActivity activity, CollageIndicatorView indicatorView) {
        this.activity = activity;
        this.indicatorView = indicatorView;
    }

    /**
     * Called from the GL thread when the timer captures, so indicator updates are posted to the UI
     * thread. It holds the manager's lock, as setLayout and reset on the UI thread do, so the
     * frames list changes on one thread at a time.
     */
    public final synchronized void addPhoto(Bitmap bitmap) {

        // The list grows to maxPhotos - 1 here and the next frame finishes: with maxPhotos 4,
        // calls at sizes 0, 1 and 2 add and show indices 1, 2 and 3, and the call at size 3 builds
        // the collage.
        if (photos.size() < maxPhotos - 1) {
            photos.add(bitmap);
            activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    // photos.size() is read when this runs on the UI thread, not when it was
                    // posted.
                    indicatorView.setIndex(photos.size());
                }
            });
        } else {

            // stopTimer nulls task, so a capture already queued on the GL thread sees null and
            // does not add to the finished set.
            if (this.isTimerRunning()) {
                this.stopTimer();
            }

            photos.add(bitmap);

            activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    indicatorView.setIndex(0);
                }
            });
            // A layout code outside 1 to 6 leaves collage null and ends in the error toast below.
            Bitmap collage = null;

            if (this.layoutType == 1) {
                collage = CollageManager.composeSideBySide2(this.photos);
            } else if (this.layoutType == 2) {
                collage = CollageManager.composeStacked2(this.photos);
            } else if (this.layoutType == 3) {
                collage = CollageManager.composeGrid2x2(this.photos);
            } else if (this.layoutType == 4) {
                collage = CollageManager.composeRow3(this.photos);
            } else if (this.layoutType == 5) {
                collage = CollageManager.composeColumn3(this.photos);
            } else if (this.layoutType == 6) {
                collage = CollageManager.composeGrid3x3(this.photos);
            }

            // The list is cleared only after composing, because the compose methods read frames
            // from it.
            this.reset();

            if (collage != null) {
                try {
                    // On Android 10 and later the collage is written to tempPath and copied into
                    // the gallery further down; on earlier versions it goes straight to a new file
                    // from the activity's storage.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        outputFile = new File(tempPath);
                    } else {
                        outputFile = activity.storage.createFile(FileNameUtil.newPhotoName());
                    }
                } catch (Exception e) {
                    // If no output file can be made the collage is dropped, and the user is told.
                    showSaveError();
                    return;
                }

                // On success the review screen opens with the saved path; without an activity the
                // path goes out as a local broadcast instead.
                CompleteCallback callback = new CompleteCallback() {
                    @Override
                    public final void onComplete(Exception ex) {
                        if (ex == null) {
                            if (activity != null) {
                                activity.showReview(outputFile.getAbsolutePath());
                            } else {
                                Intent intent = new Intent("show_review_picture");
                                intent.putExtra("review_picture_data", outputFile.getAbsolutePath());
                                LocalBroadcastManager.getInstance(KakaApp.getInstance()).sendBroadcast(intent);
                            }
                        }
                    }
                };
                ImageSaver.save(collage, outputFile.getAbsolutePath(), callback);
                activity.cameraController.glRenderer.scanMediaFile(this.outputFile);

                // The thumbnail keeps the aspect at 100 px wide: a 1920 px collage gives scale 100
                // / 1920 ≈ 0.052, so these square layouts yield about 100 × 100. The float cast
                // keeps the division from truncating to 0.
                int targetWidth = 100;
                float scale = (float) targetWidth / collage.getWidth();
                Matrix matrix = new Matrix();
                matrix.postScale(scale, scale);

                activity.hasGalleryImage = true;
                Bitmap thumbnail = Bitmap.createBitmap(collage, 0, 0, collage.getWidth(), collage.getHeight(), matrix, true);
                activity.cameraController.glRenderer.deliverResult(this.outputFile.getAbsolutePath(), thumbnail);
                activity.animateGalleryBlink(false);
                // On Android 10 and later the temp file is copied into the storage album under a
                // new name, lastSavedPath records the path storage gives that name, and a false
                // result or an exception shows the error toast before returning.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (activity != null) {
                        try {
                            String fileName = FileNameUtil.newPhotoName();
                            String path = activity.storage.getAlbumName();
                            String filePath = activity.storage.createFile(fileName).getAbsolutePath();
                            GLRender.lastSavedPath = filePath;
                            if (!MediaStoreUtil.copyImageToGallery(
                                    activity,
                                    tempPath,
                                    fileName,
                                    path)) {
                                showSaveError();
                            }
                        } catch (Exception e) {
                            showSaveError();
                        }
                        return;
                    }
                    // Without an activity the copy goes to DCIM/Camera or to the app's own DCIM
                    // folder as StorageHelper decides, and lastSavedPath is built from that folder
                    // and name; the copy result is not checked here.
                    if (StorageHelper.useSystemCameraDir()) {
                        String name = FileNameUtil.newPhotoName();
                        String folderPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "Camera";
                        GLRender.lastSavedPath = folderPath + File.separator + name;
                        MediaStoreUtil.copyImageToGallery(KakaApp.getInstance(), tempPath, name, "Camera");
                    } else {
                        String name = FileNameUtil.newPhotoName();
                        String folderPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "kaka camera";
                        GLRender.lastSavedPath = folderPath + File.separator + name;
                        MediaStoreUtil.copyImageToGallery(KakaApp.getInstance(), tempPath, name, "kaka camera");
                    }
                }
            } else {
                // Reached when no layout code matched or composeGrid3x3 ran out of memory twice;
                // this toast is made on the calling thread, not posted like showSaveError.
                ToastHelper.makeText(activity, R.string.error, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Tells the user, on the UI thread, that the collage did not reach the gallery.
     */
    private void showSaveError() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                ToastHelper.makeText(activity, R.string.error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds a square of side equal to the frame height from two vertical strips, each height / 2
     * wide and cut from the horizontal centre of its frame. For 1080 × 1920 frames: strips are 960
     * wide, crop = (1080 - 960) / 2 = 60, and the result is 1920 × 1920.
     */
    private static Bitmap composeSideBySide2(List<Bitmap> collagePhotos) {
        int width = collagePhotos.get(0).getWidth();
        int height = collagePhotos.get(0).getHeight();

        Bitmap collageBitmap = Bitmap.createBitmap(height, height, Bitmap.Config.ARGB_8888);

        Bitmap bitmap1 = collagePhotos.get(0);
        // crop comes from the first frame and is reused for the second, so both frames must share
        // its size; width must be at least height / 2, or crop goes negative and createBitmap
        // throws IllegalArgumentException.
        int crop = (width - height / 2) / 2;
        Bitmap bitmap2 = Bitmap.createBitmap(bitmap1, crop, 0, height / 2, height);
        bitmap1 = collagePhotos.get(1);
        Bitmap bitmap3 = Bitmap.createBitmap(bitmap1, crop, 0, height / 2, height);

        Canvas canvas = new Canvas(collageBitmap);
        Paint paint = new Paint();

        canvas.drawBitmap(bitmap2, 0, 0, paint);
        // With an odd height, say 1919, the strips are 959 wide and the last column stays
        // transparent.
        canvas.drawBitmap(bitmap3, height / 2, 0, paint);

        bitmap2.recycle();
        bitmap3.recycle();

        return collageBitmap;
    }

    /**
     * Builds a width × width square from two horizontal bands, each width / 2 tall and cut from
     * the vertical centre. For 1080 × 1920: bands are 540 tall, crop = (1920 - 540) / 2 = 690,
     * result 1080 × 1080.
     */
    private static Bitmap composeStacked2(List<Bitmap> collagePhotos) {
        int width = collagePhotos.get(0).getWidth();
        int height = collagePhotos.get(0).getHeight();

        Bitmap collageBitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);

        Bitmap bitmap1 = collagePhotos.get(0);
        int crop = (height - width / 2) / 2;
        Bitmap bitmap2 = Bitmap.createBitmap(bitmap1, 0, crop, width, width / 2);

        bitmap1 = collagePhotos.get(1);
        Bitmap bitmap3 = Bitmap.createBitmap(bitmap1, 0, crop, width, width / 2);

        Canvas canvas = new Canvas(collageBitmap);
        Paint paint = new Paint();
        canvas.drawBitmap(bitmap2, 0, 0, paint);
        canvas.drawBitmap(bitmap3, 0, width / 2, paint);

        bitmap2.recycle();
        bitmap3.recycle();

        return collageBitmap;
    }

    /**
     * Tiles four width × width squares, each cut from the vertical centre, into a 2 × 2 grid. For
     * 1080 × 1920: crop = (1920 - 1080) / 2 = 420, result 2160 × 2160. Frames taller than wide are
     * required, or crop goes negative.
     */
    private static Bitmap composeGrid2x2(List<Bitmap> collagePhotos) {
        int width = collagePhotos.get(0).getWidth();
        int height = collagePhotos.get(0).getHeight();

        Bitmap collageBitmap = Bitmap.createBitmap(width * 2, width * 2, Bitmap.Config.ARGB_8888);

        Bitmap bitmap1 = collagePhotos.get(0);
        int crop = (height - width) / 2;
        Bitmap bitmap2 = Bitmap.createBitmap(bitmap1, 0, crop, width, width);

        bitmap1 = collagePhotos.get(1);
        Bitmap bitmap3 = Bitmap.createBitmap(bitmap1, 0, crop, width, width);

        bitmap1 = collagePhotos.get(2);
        Bitmap bitmap4 = Bitmap.createBitmap(bitmap1, 0, crop, width, width);

        bitmap1 = collagePhotos.get(3);
        Bitmap bitmap5 = Bitmap.createBitmap(bitmap1, 0, crop, width, width);

        Canvas canvas = new Canvas(collageBitmap);
        Paint paint = new Paint();
        canvas.drawBitmap(bitmap2, 0, 0, paint);
        canvas.drawBitmap(bitmap3, width, 0, paint);
        canvas.drawBitmap(bitmap4, 0, width, paint);
        canvas.drawBitmap(bitmap5, width, width, paint);

        bitmap2.recycle();
        bitmap3.recycle();
        bitmap4.recycle();
        bitmap5.recycle();

        return collageBitmap;
    }

    /**
     * Puts three vertical strips, each height / 3 wide, side by side in a height × height square.
     * For 1080 × 1920: strips are 640 wide, crop = (1080 - 640) / 2 = 220, placed at x 0, 640 and
     * 1280.
     */
    private static Bitmap composeRow3(List<Bitmap> collagePhotos) {
        int width = collagePhotos.get(0).getWidth();
        int height = collagePhotos.get(0).getHeight();

        Bitmap collageBitmap = Bitmap.createBitmap(height, height, Bitmap.Config.ARGB_8888);

        Bitmap bitmap1 = collagePhotos.get(0);
        int crop = (width - height / 3) / 2;
        Bitmap bitmap2 = Bitmap.createBitmap(bitmap1, crop, 0, height / 3, height);

        bitmap1 = collagePhotos.get(1);
        Bitmap bitmap3 = Bitmap.createBitmap(bitmap1, crop, 0, height / 3, height);

        bitmap1 = collagePhotos.get(2);
        Bitmap bitmap4 = Bitmap.createBitmap(bitmap1, crop, 0, height / 3, height);

        Canvas canvas = new Canvas(collageBitmap);
        Paint paint = new Paint();
        canvas.drawBitmap(bitmap2, 0, 0, paint);
        canvas.drawBitmap(bitmap3, height / 3, 0, paint);
        // height * 2 / 3 multiplies first: with height 1000 the strips are 333 wide at 0, 333 and
        // 666, leaving the rightmost column transparent.
        canvas.drawBitmap(bitmap4, height * 2 / 3, 0, paint);

        // Release the resources of each image
        bitmap2.recycle();
        bitmap3.recycle();
        bitmap4.recycle();

        return collageBitmap;
    }

    // Column Layout for 3 photos with center cropping
    private static Bitmap composeColumn3(List<Bitmap> collagePhotos) {
        // Stacks three horizontal bands, each width / 3 tall, in a width × width square. For 1080
        // × 1920: bands are 360 tall, crop = (1920 - 360) / 2 = 780, placed at y 0, 360 and 720.
        int width = collagePhotos.get(0).getWidth();
        int height = collagePhotos.get(0).getHeight();

        Bitmap collageBitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);

        Bitmap bitmap1 = collagePhotos.get(0);
        int crop = (height - width / 3) / 2;
        Bitmap bitmap2 = Bitmap.createBitmap(bitmap1, 0, crop, width, width / 3);

        bitmap1 = collagePhotos.get(1);
        Bitmap bitmap3 = Bitmap.createBitmap(bitmap1, 0, crop, width, width / 3);

        bitmap1 = collagePhotos.get(2);
        Bitmap bitmap4 = Bitmap.createBitmap(bitmap1, 0, crop, width, width / 3);

        Canvas canvas = new Canvas(collageBitmap);
        Paint paint = new Paint();
        canvas.drawBitmap(bitmap2, 0, 0, paint);
        canvas.drawBitmap(bitmap3, 0, width / 3, paint);
        canvas.drawBitmap(bitmap4, 0, width * 2 / 3, paint);

        // Release the resources of each image
        bitmap2.recycle();
        bitmap3.recycle();
        bitmap4.recycle();

        return collageBitmap;
    }

    // Grid Layout for 9 photos with center cropping; retries with RGB_565 when out of memory
    private static Bitmap composeGrid3x3(List<Bitmap> collagePhotos) {
        // Nine centre-cut squares on a 3 × 3 grid; for 1080 wide frames the canvas is 3240 × 3240,
        // about 42 MB in ARGB_8888 at 4 bytes per pixel.
        try {
            int width = collagePhotos.get(0).getWidth();
            int height = collagePhotos.get(0).getHeight();

            Bitmap collageBitmap = Bitmap.createBitmap(width * 3, width * 3, Bitmap.Config.ARGB_8888);

            Bitmap bitmap1 = collagePhotos.get(0);
            int crop = (height - width) / 2;
            Bitmap bitmap2 = Bitmap.createBitmap(bitmap1, 0, crop, width, width);

            bitmap1 = collagePhotos.get(1);
            Bitmap bitmap3 = Bitmap.createBitmap(bitmap1, 0, crop, width, width);

            bitmap1 = collagePhotos.get(2);
            Bitmap bitmap4 = Bitmap.createBitmap(bitmap1, 0, crop, width, width);

            bitmap1 = collagePhotos.get(3);
            Bitmap bitmap5 = Bitmap.createBitmap(bitmap1, 0, crop, width, width);

            bitmap1 = collagePhotos.get(4);
            Bitmap bitmap6 = Bitmap.createBitmap(bitmap1, 0, crop, width, width);

            bitmap1 = collagePhotos.get(5);
            Bitmap bitmap7 = Bitmap.createBitmap(bitmap1, 0, crop, width, width);

            bitmap1 = collagePhotos.get(6);
            Bitmap bitmap8 = Bitmap.createBitmap(bitmap1, 0, crop, width, width);

            bitmap1 = collagePhotos.get(7);
            Bitmap bitmap9 = Bitmap.createBitmap(bitmap1, 0, crop, width, width);

            bitmap1 = collagePhotos.get(8);
            Bitmap bitmap10 = Bitmap.createBitmap(bitmap1, 0, crop, width, width);

            Canvas canvas = new Canvas(collageBitmap);
            Paint paint = new Paint();
            canvas.drawBitmap(bitmap2, 0, 0, paint);
            canvas.drawBitmap(bitmap3, width, 0, paint);
            canvas.drawBitmap(bitmap4, width * 2, 0, paint);
            canvas.drawBitmap(bitmap5, 0, width, paint);
            canvas.drawBitmap(bitmap6, width, width, paint);
            canvas.drawBitmap(bitmap7, width * 2, width, paint);
            canvas.drawBitmap(bitmap8, 0, width * 2, paint);
            canvas.drawBitmap(bitmap9, width, width * 2, paint);
            canvas.drawBitmap(bitmap10, width * 2, width * 2, paint);

            // Release the resources of each image
            bitmap2.recycle();
            bitmap3.recycle();
            bitmap4.recycle();
            bitmap5.recycle();
            bitmap6.recycle();
            bitmap7.recycle();
            bitmap8.recycle();
            bitmap9.recycle();
            bitmap10.recycle();

            return collageBitmap;
        } catch (OutOfMemoryError oom) {
            try {
                int width = collagePhotos.get(0).getWidth();
                int height = collagePhotos.get(0).getHeight();

                Bitmap collageBitmap = Bitmap.createBitmap(width * 3, width * 3, Bitmap.Config.RGB_565);

                Bitmap bitmap1 = collagePhotos.get(0);
                int crop = (height - width) / 2;
                Bitmap bitmap2 = Bitmap.createBitmap(bitmap1, 0, crop, width, width);

                bitmap1 = collagePhotos.get(1);
                Bitmap bitmap3 = Bitmap.createBitmap(bitmap1, 0, crop, width, width);

                bitmap1 = collagePhotos.get(2);
                Bitmap bitmap4 = Bitmap.createBitmap(bitmap1, 0, crop, width, width);

                bitmap1 = collagePhotos.get(3);
                Bitmap bitmap5 = Bitmap.createBitmap(bitmap1, 0, crop, width, width);

                bitmap1 = collagePhotos.get(4);
                Bitmap bitmap6 = Bitmap.createBitmap(bitmap1, 0, crop, width, width);

                bitmap1 = collagePhotos.get(5);
                Bitmap bitmap7 = Bitmap.createBitmap(bitmap1, 0, crop, width, width);

                bitmap1 = collagePhotos.get(6);
                Bitmap bitmap8 = Bitmap.createBitmap(bitmap1, 0, crop, width, width);

                bitmap1 = collagePhotos.get(7);
                Bitmap bitmap9 = Bitmap.createBitmap(bitmap1, 0, crop, width, width);

                bitmap1 = collagePhotos.get(8);
                Bitmap bitmap10 = Bitmap.createBitmap(bitmap1, 0, crop, width, width);

                Canvas canvas = new Canvas(collageBitmap);
                Paint paint = new Paint();
                canvas.drawBitmap(bitmap2, 0, 0, paint);
                canvas.drawBitmap(bitmap3, width, 0, paint);
                canvas.drawBitmap(bitmap4, width * 2, 0, paint);
                canvas.drawBitmap(bitmap5, 0, width, paint);
                canvas.drawBitmap(bitmap6, width, width, paint);
                canvas.drawBitmap(bitmap7, width * 2, width, paint);
                canvas.drawBitmap(bitmap8, 0, width * 2, paint);
                canvas.drawBitmap(bitmap9, width, width * 2, paint);
                canvas.drawBitmap(bitmap10, width * 2, width * 2, paint);

                // Release the resources of each image
                bitmap2.recycle();
                bitmap3.recycle();
                bitmap4.recycle();
                bitmap5.recycle();
                bitmap6.recycle();
                bitmap7.recycle();
                bitmap8.recycle();
                bitmap9.recycle();
                bitmap10.recycle();

                return collageBitmap;
            } catch (OutOfMemoryError oom2) {
                // A second failure returns null, which addPhoto answers with the error toast.
                return null;
            }
        }
    }

    /**
     * Passing the current code does nothing and keeps the frames collected so far; a new code
     * clears them and stops capture before maxPhotos changes. Codes outside 1 to 6 change
     * layoutType but keep the previous maxPhotos.
     */
    public final synchronized void setLayout(int layout) {
        if (this.layoutType != layout) {
            this.layoutType = layout;

            this.reset();

            if (this.layoutType == 1) {
                this.maxPhotos = 2;
            } else if (this.layoutType == 2) {
                this.maxPhotos = 2;
            } else if (this.layoutType == 3) {
                this.maxPhotos = 4;
            } else if (this.layoutType == 4) {
                this.maxPhotos = 3;
            } else if (this.layoutType == 5) {
                this.maxPhotos = 3;
            } else if (this.layoutType == 6) {
                this.maxPhotos = 9;
            }

            // The indicator gets the raw layout code, not the frame count.
            this.indicatorView.setCollageFlag(layout);
        }
    }

    /**
     * Drops collected frames and stops capture; runs from setLayout and after each collage, under
     * the same lock as addPhoto.
     */
    public final synchronized void reset() {
        this.photos.clear();

        if (this.isTimerRunning()) {
            this.stopTimer();
        }
    }

    /**
     * delay is both the first wait and the period: 3000 fires at 3 s and then every 3 s until
     * stopTimer. Timer.schedule throws IllegalArgumentException unless the period is positive, so
     * delay must be above 0. Ticks run on the Timer thread and only queue work on the GL thread.
     */
    public final void startTimer(long delay) {
        // The flag is set before scheduling so the first frame's addPhoto or reset can find the
        // timer running and stop it.
        timerState = 1;
        final class CaptureTask extends TimerTask {
            @Override
            public final void run() {
                activity.glRender.queueOnGlThread(new Runnable() {
                    @Override
                    public final void run() {
                        // Buffer setup, capture and flip all run inside this one GL-thread
                        // runnable, in that order.
                        activity.glRender.createSnapshotBuffer();
                        Bitmap snapshot = activity.glRender.captureSnapshot();
                        snapshot = activity.glRender.flipBitmap(snapshot);
                        // task is null once stopTimer has run, so a capture queued before the stop
                        // is discarded.
                        if (task != null) {
                            if (delay > 0) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        try {
                                            activity.playFlashAnimation();
                                        } catch (Exception e) {
                                        }
                                    }
                                });
                            }
                            addPhoto(snapshot);
                        }
                    }
                });
            }
        }
        // A new task each time, since a cancelled TimerTask cannot be scheduled again.
        this.task = new CaptureTask();
        this.timer.schedule(task, delay, delay);
    }

    /**
     * Acts only while the flag is 1; cancel stops future ticks, and a run already queued on the GL
     * thread is caught by the null check on task.
     */
    private void stopTimer() {
        if (this.isTimerRunning()) {
            if (this.task != null) {
                this.task.cancel();
                this.task = null;
            }

            this.timerState = 0;
        }
    }

    private boolean isTimerRunning() {
        return this.timerState == 1;
    }
}
