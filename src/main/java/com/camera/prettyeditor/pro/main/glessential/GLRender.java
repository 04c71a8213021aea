package com.camera.prettyeditor.pro.main.glessential;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.media.MediaRecorder;
import android.net.Uri;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.renderscript.RSRuntimeException;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.base.common.storage.MediaStoreUtil;
import com.base.common.storage.StorageHelper;
import com.base.common.toast.ToastHelper;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ActivityUtils;
import jp.co.cyberagent.android.gpuimage.GPUImage;
import com.camera.prettyeditor.pro.R;
import com.camera.prettyeditor.pro.main.camera.CameraController;
import com.camera.prettyeditor.pro.main.camera.SaveCallback;
import com.camera.prettyeditor.pro.main.constant.Rotation;
import com.camera.prettyeditor.pro.main.draw.record.EncoderDrawFilter;
import com.camera.prettyeditor.pro.main.draw.record.RecordTextureFilter;
import com.camera.prettyeditor.pro.main.filter.base.BaseFilter;
import com.camera.prettyeditor.pro.main.filter.base.CameraTextureFilter;
import com.camera.prettyeditor.pro.main.filter.base.DisplayFilter;
import com.camera.prettyeditor.pro.main.filter.base.EffectFilter;
import com.camera.prettyeditor.pro.main.filter.base.FilterChain;
import com.camera.prettyeditor.pro.main.filter.base.FrameBuffer;
import com.camera.prettyeditor.pro.main.filter.base.PassThroughFilter;
import com.camera.prettyeditor.pro.main.filter.beautify.Beautify1Filter;
import com.camera.prettyeditor.pro.main.filter.beautify.Beautify2Filter;
import com.camera.prettyeditor.pro.main.filter.beautify.Beautify3Filter;
import com.camera.prettyeditor.pro.main.filter.beautify.Beautify4Filter;
import com.camera.prettyeditor.pro.main.filter.beautify.Beautify5Filter;
import com.camera.prettyeditor.pro.main.filter.beautify.ToneFilter;
import com.camera.prettyeditor.pro.main.filter.complex.effect.VignetteFilter;
import com.camera.prettyeditor.pro.main.filter.helper.FilterFactory;
import com.camera.prettyeditor.pro.main.filter.helper.FilterType;
import com.camera.prettyeditor.pro.main.filter.helper.FilterTypeHelper;
import com.camera.prettyeditor.pro.main.filter.lookup.LookupFilter;
import com.camera.prettyeditor.pro.main.filter.tiltshift.CircleTiltShiftFilter;
import com.camera.prettyeditor.pro.main.filter.tiltshift.TiltShiftFilter;
import com.camera.prettyeditor.pro.main.filter.whitebalance.WhiteBalanceFilter;
import com.camera.prettyeditor.pro.main.hdr.HDRProcessor;
import com.camera.prettyeditor.pro.main.hdr.HDRProcessorException;
import com.camera.prettyeditor.pro.main.indicator.IndicatorState;
import com.camera.prettyeditor.pro.main.openglfilter.GlFilterRenderer;
import com.camera.prettyeditor.pro.main.openglfilter.face.FaceDetectRenderer;
import com.camera.prettyeditor.pro.main.openglfilter.render.filter.base.GpuFilter;
import com.camera.prettyeditor.pro.main.openglfilter.render.filter.base.GpuFilterGroup;
import com.camera.prettyeditor.pro.main.openglfilter.render.filter.group.EmptyFilterGroup;
import com.camera.prettyeditor.pro.main.openglfilter.render.state.PreviewState;
import com.camera.prettyeditor.pro.main.openglfilter.util.ObjectPool;
import com.camera.prettyeditor.pro.main.recorder.MediaEncoder;
import com.camera.prettyeditor.pro.main.recorder.MediaMuxerWrapper;
import com.camera.prettyeditor.pro.main.recorder.RecorderHelper;
import com.camera.prettyeditor.pro.main.recorder.RenderHandler;
import com.camera.prettyeditor.pro.main.recorder.VideoEncoder;
import com.camera.prettyeditor.pro.main.sticker.Sticker;
import com.camera.prettyeditor.pro.main.sticker.StickerView;
import com.camera.prettyeditor.pro.main.ui.CameraMainActivity;
import com.camera.prettyeditor.pro.main.ui.KakaApp;
import com.camera.prettyeditor.pro.main.util.AlbumDirUtil;
import com.camera.prettyeditor.pro.main.util.FileNameUtil;
import com.camera.prettyeditor.pro.main.util.GlUtil;
import com.camera.prettyeditor.pro.main.util.ImageSaver;
import com.camera.prettyeditor.pro.main.util.RotationUtil;
import com.camera.prettyeditor.pro.main.util.ScreenUtil;
import com.image.singleselector.util.DensityUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Array;
import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Queue;
import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Acts as the GLSurfaceView renderer, the MediaRecorder error and info listener, and the listener
 * for GlFilterRenderer frames. Each instance belongs to one CameraMainActivity and installs its
 * photo and burst callbacks on the CameraController it is given.
 */
public final class GLRender implements MediaRecorder.OnErrorListener, MediaRecorder.OnInfoListener,
        GLSurfaceView.Renderer, GlFilterRenderer.FrameAvailableListener {

    /**
     * Command types stored in CommandEntry.type and dispatched by drainQueue; any other value
     * makes drainQueue throw. A preview-frame entry carries the frame bytes and its Camera, a
     * set-filter entry a GpuFilterGroup to swap in, and both job types a Runnable.
     */
    private static final int CONTROL_TYPE_PREVIEW_FRAME = 0;
    private static final int CONTROL_TYPE_SET_FILTER = 2;
    private static final int CONTROL_TYPE_RUN_JOB = 5;
    private static final int CONTROL_TYPE_RUN_RUNNABLE = 6;
    /**
     * Full-viewport quad in clip space, with corners ordered top-left, bottom-left, top-right,
     * bottom-right. computeViewport uploads it unchanged for CENTER_CROP and divides it by the
     * zoom ratios for other scale types.
     */
    static final float[] VERTEX_COORDS = {
            -1.0f, 1.0f,
            -1.0f, -1.0f,
            1.0f, 1.0f,
            1.0f, -1.0f
    };
    /**
     * Gallery path of the last photo copied in on Android Q and later. It is static, so every
     * GLRender instance shares it, and release leaves it set.
     */
    public static String lastSavedPath = null;
    /**
     * Input texture for the fallback draw in onDrawFrame, used only when drawing the camera's
     * external texture throws.
     */
    int textureId;
    /**
     * Centre and blur size handed to the tilt-shift filters. Each enable call resets them to 0.5,
     * 0.5 and 0.4.
     */
    float tiltShiftCenterX;
    float tiltShiftCenterY;
    float tiltShiftSize;
    float circleTiltShiftSize;
    /**
     * Size given to onSurfaceChanged; displayFilter draws to the screen at this size on every
     * frame.
     */
    int surfaceWidth;
    int surfaceHeight;
    /**
     * Offscreen target, sized to the surface, into which currentGlFilter draws each frame. The
     * screen pass, the recorder and every preview-based capture read its texture or pixels. It is
     * created in onSurfaceChanged, so it does not exist before the first surface change.
     */
    FrameBuffer frameBuffer;
    /**
     * Destination of the photo being saved, shared by all capture routes. Their save callbacks
     * read it when ImageSaver reports, not when the callback is created.
     */
    File photoFile;
    /**
     * Video file path before Android Q: it is reported to saveCallback on success and deleted when
     * stopping fails.
     */
    public String outputPath;
    public FileDescriptor outputDescriptor;
    /**
     * Muxer for the MediaCodec recording path; if it is null when recording stops, nothing was
     * recorded and the stop reports failure.
     */
    public MediaMuxerWrapper mediaMuxer;
    /**
     * Receives the saved video's path, or null when stopping failed.
     */
    public FileNameUtil.VideoSavedListener saveCallback;
    /**
     * Set only after the EGL handshake in attachVideoRecorder. While it is set, onDrawFrame
     * signals it once per frame.
     */
    private VideoEncoder recorder;
    private MediaRecorder mediaRecorder;
    private Bitmap snapshotBitmap;
    /**
     * Orientation state that computeViewport turns into texture coordinates through RotationUtil.
     * Change it through setOrientation so the buffers are recomputed.
     */
    Rotation rotation;
    boolean mirrorHorizontal;
    boolean mirrorVertical;
    /**
     * Preview size of the Camera seen in the latest preview frame, refreshed only when the Camera
     * object changes.
     */
    Point previewSize;
    public PreviewState previewFilterHolder = new PreviewState();
    /**
     * Face-detection renderer created by startFilter. Every access in this class holds lock.
     */
    public GlFilterRenderer glFilter;
    GLSurfaceView glSurfaceView;
    /**
     * Equal to the surface size once onSurfaceChanged runs. These values size every readback from
     * frameBuffer and drive the viewport maths.
     */
    int viewWidth = 0;
    int viewHeight = 0;
    /**
     * Camera preview size in pixels. It starts at 1 by 1 so that computeViewport never divides by
     * zero, and drainQueue updates it from each new preview size.
     */
    int imageWidth = 1;
    int imageHeight = 1;
    /**
     * Aspect-fitted size computed by computeViewport; it is -1 until the first computation and is
     * passed to face detection.
     */
    int viewportWidth = -1;
    int viewportHeight = -1;
    /**
     * CENTER_CROP trims the texture coordinates so the preview fills the view; any other type
     * shrinks the quad instead.
     */
    GPUImage.ScaleType scaleType = GPUImage.ScaleType.CENTER_CROP;
    Camera camera = null;
    /**
     * Guards glFilter and processedTexture across preview-frame handling, drawing, and the start,
     * stop and mode calls.
     */
    public final Object lock = new Object();
    /**
     * Texture id returned by face detection and handed to currentGlFilter together with the
     * landmarks. It keeps its last value while detection is off.
     */
    public int processedTexture = 0;
    int frameRate = 30;
    long recordStartTime = -1L;
    long lastTimestamp = 0L;
    private int beautyType = 0;
    private int toneLevel = 0;
    private final Rect textBounds = new Rect();
    TiltShiftFilter tiltShiftFilter = null;
    CircleTiltShiftFilter circleTiltShiftFilter = null;
    public float vignetteStrength = 0.6F;
    /**
     * Recycles CommandEntry objects. The enqueue methods acquire one, and drainQueue clears it and
     * pushes it back onto the pool's stack after handling it.
     */
    ObjectPool<CommandEntry> messagePool = new ObjectPool<CommandEntry>() {
        @Override
        public final CommandEntry create() {
            return new CommandEntry();
        }
    };
    /**
     * Last selected colour filter; NONE means there is no colour slot. processCapturedPhoto reads
     * it, together with filterName for lookup types, to rebuild the same filter for a full-size
     * capture.
     */
    public FilterType filterType = FilterType.NONE;
    private String filterName = "";
    public boolean isReady = true;
    /**
     * True while a photo is being taken and saved.
     */
    public volatile boolean isCapturing;
    /**
     * Tags naming the optional slots in filterChain. Each setter finds its slot by looking up its
     * own tag in filterTags.
     */
    private String beautyGroupTag = "group_beauty";
    private String filterGroupTag = "group_filter";
    public String vignetteGroupTag = "group_vignette ";
    private String tiltShiftGroupTag = "group_tilt_shift";
    private String lineTiltShiftGroupTag = "group_line_tilt_shift";
    private String toneGroupTag = "group_tone";
    private String whiteBalanceGroupTag = "group_white_balance";
    /**
     * Runs parallel to filterChain: the filter at chain index i belongs to the tag at list index
     * i. The constructor pairs "none" with the NONE filter at index 0, and each setter adds,
     * replaces or removes a tag and its filter at the same index, so the two stay aligned.
     * Example: from [none], enabling beauty and then white balance gives [none, group_beauty,
     * group_white_balance]. Turning beauty off then removes index 1 from both lists, and white
     * balance moves to index 1 in each.
     */
    public List<String> filterTags = new ArrayList<>();
    /**
     * Gallery path of the last video, set before the delayed copy and read by the delayed callback
     * 500 ms later.
     */
    private String lastSharedPath = null;
    /**
     * Staging files in app-private storage, used on Android Q and later. Captures write here, and
     * MediaStoreUtil then copies the file into the gallery under a new name.
     */
    String tempVideoPath = KakaApp.getInstance().getFilesDir().getAbsolutePath() + File.separator + "temp.mp4";
    String tempPhotoPath = KakaApp.getInstance().getFilesDir().getAbsolutePath() + File.separator + "temp.jpg";
    /**
     * Passes a prepared VideoEncoder to attachVideoRecorder, and passes null when one stops;
     * encoders of other types are ignored.
     */
    public final MediaEncoder.EncoderListener encoderListener = new MediaEncoder.EncoderListener() {
        @Override
        public final void onPrepared(MediaEncoder encoder) {
            if (encoder instanceof VideoEncoder) {
                attachVideoRecorder((VideoEncoder) encoder);
            }
        }

        @Override
        public final void onStopped(MediaEncoder encoder) {
            if (encoder instanceof VideoEncoder) {
                attachVideoRecorder(null);
            }
        }
    };
    private Random random = new Random();
    /**
     * Candidate watermark logos; addWatermark picks one of the seven entries at random for each
     * photo.
     */
    private int[] stickerIcons = {R.drawable.ic_launcher, R.drawable.ic_launcher, R.drawable.ic_launcher,
            R.drawable.ic_launcher, R.drawable.ic_launcher, R.drawable.ic_launcher, R.drawable.ic_launcher};
    /**
     * Context used to build filters; release clears it.
     */
    private Context appContext;
    public CameraController cameraManager;
    /**
     * Owning activity. Most capture and save steps check it for null, because release clears it.
     */
    CameraMainActivity activity;
    /**
     * Preview pipeline, built in the constructor as [textureFilter, filterChain,
     * extraFilterChain].
     */
    public FilterChain mainFilterChain;
    /**
     * Holds [DisplayFilter, recordFilter]. addFilter replaces index 0 and recordFilter stays last,
     * so recordFilter's output is what currentGlFilter draws from.
     */
    private FilterChain extraFilterChain;
    private CameraTextureFilter textureFilter;
    /**
     * Receives a copy of the camera transform when the normal draw throws.
     */
    private PassThroughFilter overlayFilter;
    private EffectFilter effectFilter;
    /**
     * User-selectable filters. Index 0 is always the NONE filter, and the list stays aligned with
     * filterTags.
     */
    public FilterChain filterChain;
    private WhiteBalanceFilter whiteBalanceFilter;
    private RecordTextureFilter recordFilter;
    private HDRProcessor hdrProcessor;
    /**
     * Scales y by -1; flipBitmap uses it.
     */
    private Matrix flipMatrix;
    /**
     * Draws frameBuffer's texture to the default framebuffer on every frame. It is a separate
     * instance from the DisplayFilter inside extraFilterChain.
     */
    private DisplayFilter displayFilter;
    /**
     * Chooses which camera onSurfaceCreated opens, and decides mirroring and the capture route in
     * the photo callbacks.
     */
    public boolean isFrontCamera;
    /**
     * GPU filter group drawn last, over recordFilter's output, together with the face landmarks.
     * It is swapped only on the GL thread by a set-filter command, which destroys the old group.
     */
    GpuFilterGroup currentGlFilter;
    /**
     * frameQueue is drained at the start of every frame and before a full-size capture;
     * runnableQueue is drained at the end of every frame. Each queue is its own lock.
     */
    final Queue<CommandEntry> frameQueue;
    final Queue<CommandEntry> runnableQueue;
    /**
     * Direct, native-order buffers holding the quad positions and texture coordinates;
     * computeViewport rewrites both.
     */
    final FloatBuffer vertexBuffer;
    final FloatBuffer textureBuffer;
    /**
     * Landmark storage passed to face detection and to currentGlFilter on every frame.
     */
    PointF[][] landmarkPoints;

    /**
     * Wires the filter pipeline and installs the capture callbacks on cameraManager. context must
     * be a CameraMainActivity, because it is cast to one. The chains are only assembled here;
     * their init runs later, in onSurfaceCreated.
     */
    public GLRender(Context context, CameraController cameraManager) {
        this.appContext = context;
        this.cameraManager = cameraManager;
        this.activity = (CameraMainActivity) context;
        this.mainFilterChain = new FilterChain();
        this.extraFilterChain = new FilterChain();
        this.textureFilter = new CameraTextureFilter(context);
        this.overlayFilter = new PassThroughFilter(context);
        this.mainFilterChain.addFilter(this.textureFilter);
        this.effectFilter = new EffectFilter(context);
        this.filterChain = new FilterChain();
        // Slot 0 of filterChain is a NONE filter paired with the "none" tag, and no setter removes
        // it. Every real tag therefore sits at index 1 or above, and removing a slot never drops
        // the base filter.
        this.filterChain.addFilter(FilterFactory.create(FilterType.NONE));
        this.filterTags.add("none");

        this.whiteBalanceFilter = new WhiteBalanceFilter(context);
        // extraFilterChain's first slot is a DisplayFilter built from the application context, and
        // it is the slot addFilter replaces.
        this.extraFilterChain.addFilter(new DisplayFilter(KakaApp.getInstance()));
        this.recordFilter = new RecordTextureFilter(KakaApp.getInstance());
        this.extraFilterChain.addFilter(this.recordFilter);
        this.mainFilterChain.addFilter(this.filterChain);
        this.mainFilterChain.addFilter(this.extraFilterChain);

        if (activity != null) {
            this.hdrProcessor = new HDRProcessor(activity);
        } else {
            this.hdrProcessor = new HDRProcessor(KakaApp.getInstance());
        }

        this.flipMatrix = new Matrix();
        this.flipMatrix.postScale(1.0f, -1f);
        this.displayFilter = new DisplayFilter(context);
        // Called by cameraManager with a captured JPEG. Routes are checked in order. Indicator
        // index 3 without skipSquareCrop ignores the bytes and reads the preview through
        // takePhoto. Index 1 with captureFromPreview also reads the preview, inline here.
        // Front-camera captures go to takePhoto. Everything else decodes the JPEG, decorates it,
        // and either saves it or re-renders it on the GL thread.
        cameraManager.pictureCallback = new PictureCallback() {
            @Override
            public final void onPictureTaken(byte[] data) {
                try {
                    if (IndicatorState.getCurrentIndex() == 3 && !KakaApp.skipSquareCrop) {
                        // takePhoto reads frameBuffer on the GL thread; the JPEG bytes passed in
                        // are not used on this route.
                        queueOnGlThread(new Runnable() {
                            @Override
                            public final void run() {
                                takePhoto();
                            }
                        });
                        return;
                    }

                    // Same preview readback as takePhoto, but without the square crop or the
                    // scaling to photo size. No saving state is set, and failures end the job
                    // silently instead of calling onPhotoFailed.
                    if (IndicatorState.getCurrentIndex() == 1 && activity.captureFromPreview) {
                        queueOnGlThread(new Runnable() {
                            @Override
                            public final void run() {
                                try {
                                    Bitmap image_rotate;
                                    try {
                                        // Binding frameBuffer makes glReadPixels read the last
                                        // drawn preview frame; the default framebuffer is bound
                                        // again right after.
                                        frameBuffer.bind();
                                        // One int per RGBA pixel over the whole view; a 1080 ×
                                        // 2340 view needs about 2.5 million ints, roughly 10 MB.
                                        IntBuffer pixelBuffer = IntBuffer.allocate(viewWidth * viewHeight);
                                        GLES20.glReadPixels(0, 0, viewWidth, viewHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixelBuffer);
                                        Bitmap image = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
                                        image.copyPixelsFromBuffer(IntBuffer.wrap(pixelBuffer.array()));
                                        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

                                        if (image == null) {
                                            return;
                                        }

                                        // Turns the frame by the camera's display orientation; at
                                        // 90 degrees a 1080 × 2340 read becomes 2340 × 1080.
                                        image_rotate = rotateBitmap(GLRender.this.cameraManager.getDisplayOrientation(), image);
                                    } catch (Exception exception) {
                                        return;
                                    }

                                    try {
                                        if (activity == null) {
                                            return;
                                        }

                                        // From Q on, the photo goes to the fixed staging path and
                                        // is copied into the gallery afterwards; before Q,
                                        // activity.storage creates the file directly in the album.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                            photoFile = new File(tempPhotoPath);
                                        } else {
                                            photoFile = activity.storage.createFile(FileNameUtil.newPhotoName());
                                        }
                                    } catch (Exception exception) {
                                        return;
                                    }
                                    try {
                                        // glReadPixels fills rows from the bottom of the frame
                                        // buffer upward, and this scale flips the rotated image
                                        // vertically.
                                        Matrix matrix = new Matrix();
                                        matrix.postScale(1, -1);
                                        image_rotate = Bitmap.createBitmap(image_rotate, 0, 0, image_rotate.getWidth(), image_rotate.getHeight(), matrix, true);

                                        final SharedPreferences sharedPreferences;

                                        if (activity != null) {
                                            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
                                        } else {
                                            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(KakaApp.getInstance());
                                        }

                                        // The mirror preference defaults to on. Front-camera
                                        // preview reads are flipped here only when it is off, the
                                        // opposite of the JPEG route below, which flips when it is
                                        // on.
                                        final boolean isMirrorEnabled = sharedPreferences.getBoolean("preference_f_camera_mirror", true);
                                        final String dateStampFormat = sharedPreferences.getString("preference_stamp_dateformat", "preference_stamp_dateformat_none");
                                        final String timeStampFormat = sharedPreferences.getString("preference_stamp_timeformat", "preference_stamp_timeformat_none");
                                        // A stamp is wanted when either the date preference or the
                                        // time preference differs from its _none value.
                                        final boolean isDateStampEnabled = !dateStampFormat.equals("preference_stamp_dateformat_none") || !timeStampFormat.equals("preference_stamp_timeformat_none");

                                        if (isFrontCamera && !isMirrorEnabled) {
                                            Bitmap mirroredBitmap = mirrorPhoto(null, image_rotate, null);
                                            image_rotate = mirroredBitmap;
                                        }

                                        // Decorations run in a fixed order (mirror, stickers, date
                                        // stamp, watermark), and each takes the previous step's
                                        // bitmap. addWatermark receives the stamp flag so it can
                                        // place its logo above the stamp.
                                        if (activity != null && activity.hasStickers()) {
                                            Bitmap stickerBitmap = addStickers(null, image_rotate, null);
                                            image_rotate = stickerBitmap;
                                        }
                                        if (isDateStampEnabled) {

                                            Bitmap dateStampedBitmap = addDateStamp(null, image_rotate, null, new Date());
                                            image_rotate = dateStampedBitmap;

                                        }
                                        if (sharedPreferences.getBoolean("preference_photo_watermark", false)) {

                                            Bitmap watermarkedBitmap = addWatermark(null, image_rotate, null, isDateStampEnabled);
                                            image_rotate = watermarkedBitmap;

                                        }

                                        // Saved with no callback, so this route shows no review
                                        // and delivers no thumbnail.
                                        ImageSaver.save(image_rotate, photoFile.getAbsolutePath(), null);

                                        scanMediaFile(photoFile);

                                        // Before Q the file was written straight into the album,
                                        // so nothing remains to copy.
                                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                                            return;
                                        }

                                        if (activity == null) {
                                            if (StorageHelper.useSystemCameraDir()) {
                                                final String fileName = FileNameUtil.newPhotoName();
                                                lastSavedPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "Camera" + File.separator + fileName;
                                                MediaStoreUtil.copyImageToGallery(KakaApp.getInstance(), tempPhotoPath, fileName, "Camera");
                                            } else {
                                                final String fileName = FileNameUtil.newPhotoName();
                                                lastSavedPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "kaka camera" + File.separator + fileName;
                                                MediaStoreUtil.copyImageToGallery(KakaApp.getInstance(), tempPhotoPath, fileName, "kaka camera");
                                            }

                                            return;
                                        }
                                    } catch (Exception e2) {
                                        return;
                                    }

                                    // Copies the staged file into the activity's album under a
                                    // fresh name; lastSavedPath records the path
                                    // storage.createFile gives for that name.
                                    try {
                                        final String fileName = FileNameUtil.newPhotoName();
                                        final String folderName = activity.storage.getAlbumName();
                                        lastSavedPath = activity.storage.createFile(fileName).getAbsolutePath();
                                        MediaStoreUtil.copyImageToGallery(activity, tempPhotoPath, fileName, folderName);
                                    } catch (Exception e) {
                                    }
                                } catch (OutOfMemoryError e3) {
                                }
                            }
                        });
                        return;
                    }

                    // Front-camera JPEGs are not used; the filtered preview frame is saved
                    // instead.
                    if (isFrontCamera) {

                        queueOnGlThread(new Runnable() {
                            @Override
                            public final void run() {
                                takePhoto();
                            }
                        });
                        return;
                    }
                    // Stays null when no copy is written. Every step below then receives null, and
                    // on API levels below 24 rotateByExif leaves such images unrotated.
                    File localFile = null;
                    if (activity != null) {
                        activity.setSaving(true);

                        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
                        boolean mirrorEnabled = prefs.getBoolean("preference_f_camera_mirror", true);
                        // True when a colour filter or a beauty level is active.
                        boolean filterEnabled = (filterType != FilterType.NONE) || (beautyType != 0);
                        boolean stickersEnabled = activity.hasStickers();
                        String dateFormat = prefs.getString("preference_stamp_dateformat", "preference_stamp_dateformat_none");
                        String timeFormat = prefs.getString("preference_stamp_timeformat", "preference_stamp_timeformat_none");
                        boolean dateStampEnabled = !dateFormat.equals("preference_stamp_dateformat_none") || !timeFormat.equals("preference_stamp_timeformat_none");

                        // The copy is written when mirroring is on, stickers are placed or a
                        // filter is active; a date stamp or watermark alone does not cause it.
                        boolean isExifToAddNeeded = (mirrorEnabled || stickersEnabled || filterEnabled);

                        // The temp file keeps the EXIF data for rotation on devices below API 24.
                        try {
                            if (isExifToAddNeeded) {
                                localFile = File.createTempFile("scamera_exif", "");
                                FileOutputStream fos = new FileOutputStream(localFile);
                                try {
                                    fos.write(data);
                                } finally {
                                    fos.flush();
                                    fos.close();
                                }
                            }
                        } catch (IOException e) {
                        }

                        // Stays null until a decoration step runs. Each step decodes data itself
                        // only when it receives null, so the first step that runs does the decode
                        // and later steps reuse its bitmap.
                        Bitmap bitmap = null;

                        if (isFrontCamera && mirrorEnabled) {
                            bitmap = mirrorPhoto(data, null, localFile);
                        }

                        if (stickersEnabled) {
                            bitmap = addStickers(data, bitmap, localFile);
                        }

                        if (dateStampEnabled) {
                            bitmap = addDateStamp(data, bitmap, localFile, new Date());
                        }

                        if (prefs.getBoolean("preference_photo_watermark", false)) {
                            bitmap = addWatermark(data, bitmap, localFile, dateStampEnabled);
                        }

                        // Any preview effect (colour filter, beauty, vignette or tone) means the
                        // photo is re-rendered with GL. processCapturedPhoto runs on the GL thread
                        // with the decorated bitmap, or with the raw bytes if no step ran, and
                        // deletes the temp copy itself.
                        if (filterType != FilterType.NONE || beautyType != 0 || activity.isVignetteEnabled() || hasToneEffect()) {
                            final byte[] finalData = data;
                            final Bitmap finalBitmap = bitmap;
                            final File finalLocalFile = localFile;
                            // queueEvent runs the job on the renderer thread, outside
                            // runnableQueue and independent of frame drawing.
                            activity.glSurfaceView.queueEvent(new Runnable() {
                                @Override
                                public final void run() {
                                    processCapturedPhoto(finalData, finalBitmap, finalLocalFile);
                                }
                            });
                        } else {
                            // The steps above were the temp copy's last readers.
                            if (localFile != null) {
                                localFile.delete();
                            }

                            try {
                                if (activity == null) {
                                    return;
                                }

                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    photoFile = new File(tempPhotoPath);
                                } else {
                                    photoFile = activity.storage.createFile(FileNameUtil.newPhotoName());
                                }
                            } catch (Exception e) {
                                onPhotoFailed();
                                return;
                            }

                            // ImageSaver reports here. Success opens the review for photoFile, or
                            // broadcasts it when there is no activity; failure ends saving with
                            // the failure toast.
                            SaveCallback onPhotoSavedCallback = new SaveCallback() {
                                @Override
                                public final void onSaved(Exception ex) {
                                    if (ex == null) {
                                        if (activity != null) {
                                            activity.showReview(photoFile.getAbsolutePath());
                                        } else {
                                            Intent intent = new Intent("show_review_picture");
                                            intent.putExtra("review_picture_data", photoFile.getAbsolutePath());
                                            LocalBroadcastManager.getInstance(KakaApp.getInstance()).sendBroadcast(intent);
                                        }
                                    } else {
                                        onPhotoFailed();
                                    }
                                }
                            };
                            // A decorated bitmap is encoded; otherwise the original JPEG bytes are
                            // written unchanged.
                            if (bitmap != null) {
                                ImageSaver.save(bitmap, photoFile.getAbsolutePath(), onPhotoSavedCallback);
                            } else {
                                ImageSaver.save(photoFile.getAbsolutePath(), data, onPhotoSavedCallback);
                            }
                            scanMediaFile(photoFile);

                            // Thumbnail decode: the decoder rounds inSampleSize 14 down to a power
                            // of two, 8, so a 4000 × 3000 JPEG decodes to 500 × 375.
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inMutable = false;
                            if (Build.VERSION.SDK_INT <= 19) {
                                options.inPurgeable = true;
                            }
                            options.inSampleSize = 14;
                            // A decorated bitmap is re-encoded at JPEG quality 60 so the thumbnail
                            // shows the decorations; data holds those bytes from here on.
                            if (bitmap != null) {
                                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
                                data = stream.toByteArray();
                            }

                            Bitmap bitmap2 = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                            // EXIF is read from the current bytes on API 24 and later, and from
                            // the saved photoFile below that.
                            bitmap2 = rotateByExif(bitmap2, data, photoFile);

                            SharedPreferences thirdPartySharedPrefs = PreferenceManager.getDefaultSharedPreferences(KakaApp.getInstance());
                            Bitmap mirrored;
                            // In third-party mode the full-resolution image is decoded and
                            // delivered instead of the thumbnail, and deliverResult writes it back
                            // to the caller.
                            if (thirdPartySharedPrefs.getBoolean("deal_with_third_party_camera_photo", false)) {
                                mirrored = BitmapFactory.decodeByteArray(data, 0, data.length);
                                mirrored = rotateByExif(mirrored, data, photoFile);
                                deliverResult(photoFile.getAbsolutePath(), mirrored);
                            } else {
                                deliverResult(photoFile.getAbsolutePath(), bitmap2);
                            }

                            // On Q and later the staged photo is copied into the gallery, into the
                            // activity's album or, without an activity, into a fixed DCIM folder
                            // chosen by StorageHelper.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                                if (activity != null) {
                                    try {
                                        String fileName = FileNameUtil.newPhotoName();
                                        String folderName = activity.storage.getAlbumName();
                                        lastSavedPath = activity.storage.createFile(fileName).getAbsolutePath();
                                        MediaStoreUtil.copyImageToGallery(activity, tempPhotoPath, fileName, folderName);
                                    } catch (Exception e) {
                                    }
                                } else {
                                    if (StorageHelper.useSystemCameraDir()) {
                                        String fileName = FileNameUtil.newPhotoName();
                                        lastSavedPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) +
                                                File.separator + "Camera" + File.separator + fileName;
                                        MediaStoreUtil.copyImageToGallery(KakaApp.getInstance(), tempPhotoPath, fileName, "Camera");
                                    } else {
                                        String fileName = FileNameUtil.newPhotoName();
                                        lastSavedPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) +
                                                File.separator + "kaka camera" + File.separator + fileName;
                                        MediaStoreUtil.copyImageToGallery(KakaApp.getInstance(), tempPhotoPath, fileName, "kaka camera");
                                    }
                                }
                            }
                            // Ends the saving state. Without an activity, a local broadcast asks
                            // listeners to close the gallery animation.
                            if (activity != null) {
                                activity.setSaving(false);
                            } else {
                                LocalBroadcastManager.getInstance(KakaApp.getInstance()).sendBroadcast(new Intent("close_gallery_animation"));
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception or out-of-memory error on these routes ends saving with the
                    // failure toast.
                    onPhotoFailed();
                } catch (OutOfMemoryError e) {
                    onPhotoFailed();
                }
            }

            // The shutter event also queues takePhoto, which saves the filtered preview frame.
            @Override
            public final void onShutter() {
                queueOnGlThread(new Runnable() {
                    @Override
                    public final void run() {
                        takePhoto();
                    }
                });
            }
        };
        // Receives a burst of JPEG frames for HDR. The frames are decoded in parallel and merged
        // by hdrProcessor. The first bitmap of the resulting list is then rotated using the first
        // frame's EXIF, decorated and saved. The success path and the failure paths call
        // onHdrFinished when an activity exists.
        cameraManager.burstCallback = new PhotosReadyListener() {
            @Override
            public final void onPhotosReady(List<byte[]> data) {
                try {
                    if (activity != null) {
                        activity.setSaving(true);
                    }
                    SharedPreferences prefs = null;
                    if (activity != null) {
                        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
                    } else {
                        prefs = PreferenceManager.getDefaultSharedPreferences(KakaApp.getInstance());
                    }
                    boolean mirrorEnabled = prefs.getBoolean("preference_f_camera_mirror", true);
                    File localFile = null;

                    // Only the first frame is written to the temp file, because its EXIF orients
                    // the merged result below API 24.
                    if (mirrorEnabled) {
                        try {
                            localFile = File.createTempFile("scamera_exif", "");
                            FileOutputStream localFos = new FileOutputStream(localFile);
                            try {
                                if (data.size() > 0) {
                                    localFos.write(data.get(0));
                                }
                            } finally {
                                localFos.flush();
                                localFos.close();
                            }
                        } catch (IOException e) {
                            if (activity != null) {
                                activity.setSaving(false);
                                activity.onHdrFinished();
                            }
                        }
                    }

                    // The middle frame is decoded mutable and the others immutable; with 3 frames
                    // the middle index is (3 - 1) / 2 = 1.
                    List<Bitmap> bitmaps = decodeBurstFrames(data, (data.size() - 1) / 2);
                    if (bitmaps == null) {
                        if (activity != null) {
                            activity.setSaving(false);
                            activity.onHdrFinished();
                        }
                        return;
                    }

                    try {
                        // Merging requires Lollipop; below it the decoded frames are left unmerged
                        // and the first one is saved.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            hdrProcessor.processHDR(bitmaps, HDRProcessor.TonemappingAlgorithm.TONEMAPALGORITHM_REINHARD);
                        }
                    } catch (HDRProcessorException e) {
                        // Error code 1 empties the list, so the size check below saves nothing.
                        // Other HDR errors and RenderScript errors end the saving state and carry
                        // on with the list as it stands.
                        if (e.getCode() == 1) {
                            bitmaps.clear();
                            if (activity != null) {
                                activity.setSaving(false);
                                activity.onHdrFinished();
                            }
                        } else {
                            if (activity != null) {
                                activity.setSaving(false);
                                activity.onHdrFinished();
                            }
                        }
                    } catch (RSRuntimeException e) {
                        if (activity != null) {
                            activity.setSaving(false);
                            activity.onHdrFinished();
                        }
                    }

                    if (bitmaps.size() > 0) {
                        Bitmap hdrBitmap = bitmaps.get(0);

                        try {
                            if (activity == null) {
                                return;
                            }

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                photoFile = new File(tempPhotoPath);
                            } else {
                                photoFile = activity.storage.createFile(FileNameUtil.newPhotoName());
                            }
                        } catch (Exception e) {
                            if (activity != null) {
                                activity.setSaving(false);
                                activity.onHdrFinished();
                            }
                            return;
                        }
                        SaveCallback onPhotoSavedCallback = new SaveCallback() {
                            @Override
                            public final void onSaved(Exception ex) {
                                if (ex == null) {
                                    if (activity != null) {
                                        activity.showReview(photoFile.getAbsolutePath());
                                    } else {
                                        Intent intent = new Intent("show_review_picture");
                                        intent.putExtra("review_picture_data", photoFile.getAbsolutePath());
                                        LocalBroadcastManager.getInstance(KakaApp.getInstance()).sendBroadcast(intent);
                                    }
                                } else {
                                    onPhotoFailed();
                                }
                            }
                        };
                        // Orientation comes from the first frame's EXIF: its bytes on API 24 and
                        // later, the temp copy below that.
                        Bitmap bitmap = rotateByExif(hdrBitmap, data.get(0), localFile);
                        final String dateStampFormat = prefs.getString("preference_stamp_dateformat", "preference_stamp_dateformat_none");
                        final String timeStampFormat = prefs.getString("preference_stamp_timeformat", "preference_stamp_timeformat_none");
                        final boolean isDateStampEnabled = !dateStampFormat.equals("preference_stamp_dateformat_none") || !timeStampFormat.equals("preference_stamp_timeformat_none");

                        if (isFrontCamera && mirrorEnabled) {
                            bitmap = mirrorPhoto(null, bitmap, localFile);
                        }

                        if (isDateStampEnabled) {
                            bitmap = addDateStamp(null, bitmap, localFile, new Date());
                        }

                        if (prefs.getBoolean("preference_photo_watermark", false)) {
                            bitmap = addWatermark(null, bitmap, localFile, isDateStampEnabled);
                        }
                        // The temp copy is deleted after the last step that can read it.
                        if (localFile != null) {
                            localFile.delete();
                        }

                        ImageSaver.save(bitmap, photoFile.getAbsolutePath(), onPhotoSavedCallback);

                        scanMediaFile(photoFile);

                        // Fixes the thumbnail width at 0.25 × 400 = 100 pixels; a 4000 × 3000
                        // result scales by 100 / 4000 = 0.025 to 100 × 75.
                        final float scaleFactor = 0.25f * 400 / bitmap.getWidth();
                        Matrix matrix = new Matrix();
                        matrix.postScale(scaleFactor, scaleFactor);
                        Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

                        deliverResult(photoFile.getAbsolutePath(), scaledBitmap);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            if (activity != null) {
                                try {
                                    String fileName = FileNameUtil.newPhotoName();
                                    String folderName = activity.storage.getAlbumName();
                                    lastSavedPath = activity.storage.createFile(fileName).getAbsolutePath();
                                    MediaStoreUtil.copyImageToGallery(activity, tempPhotoPath, fileName, folderName);
                                } catch (Exception e) {
                                }
                            } else {
                                if (StorageHelper.useSystemCameraDir()) {
                                    String fileName = FileNameUtil.newPhotoName();
                                    lastSavedPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "Camera" + File.separator + fileName;
                                    MediaStoreUtil.copyImageToGallery(KakaApp.getInstance(), tempPhotoPath, fileName, "Camera");
                                } else {
                                    String fileName = FileNameUtil.newPhotoName();
                                    lastSavedPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "kaka camera" + File.separator + fileName;
                                    MediaStoreUtil.copyImageToGallery(KakaApp.getInstance(), tempPhotoPath, fileName, "kaka camera");
                                }
                            }
                        }
                        if (activity != null) {
                            activity.setSaving(false);
                            activity.onHdrFinished();
                        }
                    }

                } catch (OutOfMemoryError e) {
                    if (activity != null) {
                        activity.setSaving(false);
                        activity.onHdrFinished();
                    }
                } catch (Exception e) {
                    if (activity != null) {
                        activity.setSaving(false);
                        activity.onHdrFinished();
                    }
                }
            }
        };

        // Any default-camera preference value other than "default_rear_camera" starts with the
        // front camera.
        this.isFrontCamera = !PreferenceManager.getDefaultSharedPreferences(KakaApp.getInstance())
                .getString("preference_default_camera", "default_rear_camera").equals("default_rear_camera");

        this.currentGlFilter = new EmptyFilterGroup();

        this.frameQueue = new LinkedList<>();
        this.runnableQueue = new LinkedList<>();

        // Four bytes per float, in native order, as GL reads direct buffers.
        this.vertexBuffer = ByteBuffer.allocateDirect(VERTEX_COORDS.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        this.vertexBuffer.put(VERTEX_COORDS).position(0);
        this.textureBuffer = ByteBuffer.allocateDirect(RotationUtil.TEXTURE_NO_ROTATION.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // This first orientation is computed with a zero view size; onSurfaceCreated and
        // onSurfaceChanged recompute it once the surface exists.
        this.setOrientation(Rotation.NORMAL, false, false);

        // Five rows of 106 points each, zero-filled once here; the same array is reused for
        // detection and drawing on every frame.
        final int lm_count = 5;
        final int lm_size = 106;
        int[] is = new int[]{lm_count, lm_size};
        this.landmarkPoints = (PointF[][]) Array.newInstance(PointF.class, is);
        for (int i = 0; i < lm_count; i++) {
            PointF[] fs = this.landmarkPoints[i];
            for (int j = 0; j < fs.length; j++) {
                fs[j] = new PointF(0.0f, 0.0f);
            }
        }
    }

    /**
     * Called by face detection and by the current GPU filter's render requests; asks GLSurfaceView
     * to schedule onDrawFrame when a view is set.
     */
    @Override
    public final void onFrameAvailable() {
        if (this.glSurfaceView != null) {
            this.glSurfaceView.requestRender();
        }
    }

    /**
     * Every rotation change recomputes the buffers and the viewport.
     */
    private void setRotation(final Rotation rotation) {
        this.rotation = rotation;
        this.computeViewport();
    }

    /**
     * Derives the quad, the texture coordinates and the fitted viewport from the view size,
     * preview size, rotation and mirroring. At 90 or 270 degrees the view's sides are swapped, so
     * a portrait 1080 × 2340 view is compared with a 1280 × 720 preview as 2340 × 1080. Before
     * onSurfaceChanged the view size is 0, and the resulting ratios are overwritten by the next
     * call once the surface has a size.
     */
    private void computeViewport() {
        try {
            float width = this.viewWidth;
            float height = this.viewHeight;
            if (this.rotation == Rotation.ROTATION_270 || this.rotation == Rotation.ROTATION_90) {
                width = this.viewHeight;
                height = this.viewWidth;
            }
            // Finds the scale that makes the preview cover the view on both axes. Example:
            // max(2340 / 1280, 1080 / 720) = max(1.828, 1.5) = 1.828, so the scaled preview is
            // 2340 × 1316. That gives zoom_ratio = 1 and zoom_height = 1316 / 1080 ≈ 1.219.
            float s = Math.max(width / this.imageWidth, height / this.imageHeight);
            int zw = Math.round(this.imageWidth * s);
            int zh = Math.round(this.imageHeight * s);
            float zoom_ratio = zw / width;
            float zoom_height = zh / height;
            float[] cube = VERTEX_COORDS;
            float[] fs = RotationUtil.getRotation(this.rotation, this.mirrorHorizontal, this.mirrorVertical);
            if (this.scaleType == GPUImage.ScaleType.CENTER_CROP) {
                // Each side trims half the overflow in texture space: (1 - 1 / 1.219) / 2 ≈ 0.09.
                // Coordinates 0 and 1 become 0.09 and 0.91 on that axis, which crops about 9% from
                // each edge; the axis with ratio 1 stays 0 and 1.
                float distHorizontal = (1.0f - 1.0f / zoom_ratio) / 2.0f;
                float distVertical = (1.0f - 1.0f / zoom_height) / 2.0f;
                fs = new float[]{mirrorCoordinate(fs[0], distHorizontal), mirrorCoordinate(fs[1], distVertical),
                        mirrorCoordinate(fs[2], distHorizontal), mirrorCoordinate(fs[3], distVertical),
                        mirrorCoordinate(fs[4], distHorizontal), mirrorCoordinate(fs[5], distVertical),
                        mirrorCoordinate(fs[6], distHorizontal), mirrorCoordinate(fs[7], distVertical)};
            } else {
                // Fit mode: the quad shrinks instead of the texture, with the x corners divided by
                // zoom_height and the y corners by zoom_ratio.
                cube = new float[]{VERTEX_COORDS[0] / zoom_height, VERTEX_COORDS[1] / zoom_ratio,
                        VERTEX_COORDS[2] / zoom_height, VERTEX_COORDS[3] / zoom_ratio,
                        VERTEX_COORDS[4] / zoom_height, VERTEX_COORDS[5] / zoom_ratio,
                        VERTEX_COORDS[6] / zoom_height, VERTEX_COORDS[7] / zoom_ratio};
            }
            // clear resets position and limit so put writes from index 0, and position(0) readies
            // each buffer to be read from the start.
            this.vertexBuffer.clear();
            this.vertexBuffer.put(cube).position(0);
            this.textureBuffer.clear();
            this.textureBuffer.put(fs).position(0);
            // For the viewport, the preview's sides are swapped when rotation is NORMAL or 180 and
            // kept when it is 90 or 270.
            width = this.imageHeight;
            height = this.imageWidth;
            if (this.rotation == Rotation.ROTATION_270 || this.rotation == Rotation.ROTATION_90) {
                width = this.imageWidth;
                height = this.imageHeight;
            }
            // A view taller than the content keeps the full height and derives the width. Example
            // at 90 degrees: 2340 / 1080 ≈ 2.17 > 1280 / 720 ≈ 1.78, so viewportHeight = 2340 and
            // viewportWidth = (int) (720 × 2340 / 1280) = 1316. Otherwise the width is kept and
            // the height is derived.
            if (this.viewHeight * 1.0f / this.viewWidth > (width * 1.0f) / height) {

                this.viewportHeight = this.viewHeight;
                this.viewportWidth = (int) (height * 1.0f * this.viewportHeight / width);
            } else {
                this.viewportWidth = this.viewWidth;
                this.viewportHeight = (int) (width * 1.0f * this.viewportWidth / height);
            }
        } catch (BufferOverflowException pe) {
        }
    }

    /**
     * The mirror flags are stored before setRotation, because computeViewport reads them.
     */
    void setOrientation(final Rotation rotation, final boolean mirrorHorizontal, final boolean mirrorVertical) {
        this.mirrorHorizontal = mirrorHorizontal;
        this.mirrorVertical = mirrorVertical;
        this.setRotation(rotation);
    }

    /**
     * Runs on the GL thread for each requested render. Any exception skips the rest of the frame,
     * and queued jobs that had not yet run wait for the next frame.
     */
    @Override
    public final void onDrawFrame(final GL10 unused) {
        try {
            // Camera frames and filter swaps queued since the last frame are applied first, so
            // this frame uses the newest preview size and GPU filter.
            this.drainQueue(this.frameQueue);

            // The camera's current transform is fetched into textureFilter.transformMatrix before
            // the chain samples the camera texture.
            this.cameraManager.updateTransformMatrix(this.textureFilter.transformMatrix);

            if (this.mainFilterChain != null && this.textureFilter != null) {
                try {
                    this.mainFilterChain.onDraw(this.textureFilter.oesTexture.id);
                } catch (RuntimeException e) {
                    // If drawing the camera texture throws, the transform goes to overlayFilter
                    // and the chain is drawn from textureId instead.
                    System.arraycopy(this.textureFilter.transformMatrix, 0, this.overlayFilter.transformMatrix, 0, this.textureFilter.transformMatrix.length);
                    if (this.mainFilterChain != null) {
                        this.mainFilterChain.onDraw(this.textureId);
                    }
                }
            }

            // recorder is non-null only after attachVideoRecorder's handshake, so the signal goes
            // only to an encoder that is ready.
            if (this.recorder != null) {
                this.recorder.frameAvailableSoon();
            }
            // Detection runs only while the activity has face detection on; its texture and
            // landmarks feed the GPU filter below.
            if (this.activity != null && this.activity.faceDetectEnabled) {
                synchronized (this.lock) {
                    if (this.glFilter != null) {
                        this.processedTexture = this.glFilter.detectFaces(this.landmarkPoints, this.viewportHeight, this.viewWidth, this.viewHeight);
                    }
                }
            }

            this.currentGlFilter.setFaceDetResult(this.processedTexture, this.landmarkPoints, this.viewWidth, this.viewHeight);
            // currentGlFilter reads the chain's final output, recordFilter's output texture, and
            // writes into frameBuffer using the computed quad and texture coordinates.
            this.currentGlFilter.draw(this.recordFilter.outputTextureId, this.frameBuffer.frameBufferId, this.vertexBuffer, this.textureBuffer);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            // recordTextureId now names frameBuffer's texture, which is the texture
            // attachVideoRecorder passes to the encoder.
            this.recordFilter.recordTextureId = this.frameBuffer.textureId;

            // The screen pass draws frameBuffer's texture at the surface size, after the offscreen
            // framebuffer has been unbound.
            this.displayFilter.onOutputSizeChanged(this.surfaceWidth, this.surfaceHeight);
            this.displayFilter.onDraw(this.frameBuffer.textureId);

            this.drainQueue(this.runnableQueue);
        } catch (Exception e) {

        }
    }

    /**
     * Runs on the GL thread whenever a new GL context is created.
     */
    @Override
    public final void onSurfaceCreated(GL10 unused, EGLConfig config) {
        // If the top activity is already destroyed, setup is skipped: no filter is initialised and
        // no camera is reopened.
        if (FileNameUtil.isDestroyed(ActivityUtils.getTopActivity())) {
            return;
        }
        // The chains, the display filter and the GPU filter are initialised for the new context
        // before the camera starts delivering frames.
        if (this.mainFilterChain != null) {
            this.mainFilterChain.init();
        }
        if (this.displayFilter != null) {
            this.displayFilter.init();
        }
        if (this.currentGlFilter != null) {
            this.currentGlFilter.init();
        }
        // An already-open camera is stopped and released so it can be reopened against a
        // SurfaceTexture on this context's camera texture.
        if (this.cameraManager.cameraOpened) {
            this.cameraManager.stopPreview();
            this.cameraManager.releaseCamera();
        }

        CameraController cameraController = this.cameraManager;
        int n = this.textureFilter.oesTexture.id;
        // The SurfaceTexture wraps textureFilter's external texture, and the controller listens
        // for its frames.
        cameraController.surfaceTexture = new SurfaceTexture(n);
        cameraController.surfaceTexture.setOnFrameAvailableListener(cameraController);
        this.cameraManager.openCamera(this.isFrontCamera);
        this.cameraManager.startPreview();
        // The rear camera gets vertical mirroring on and horizontal off. The front camera gets
        // horizontal on and vertical off, since isFrontCamera is passed as the horizontal flag.
        if (!this.isFrontCamera) {
            this.setOrientation(this.cameraManager.rotation, this.isFrontCamera, true);
        } else {
            this.setOrientation(this.cameraManager.rotation, this.isFrontCamera, false);
        }
    }

    /**
     * Runs on the GL thread after creation and on every resize.
     */
    @Override
    public final void onSurfaceChanged(GL10 unused, int width, int height) {
        this.surfaceWidth = width;
        this.surfaceHeight = height;
        GLES20.glViewport(0, 0, width, height);
        this.mainFilterChain.onOutputSizeChanged(width, height);
        // frameBuffer is rebuilt at the new size, which matches viewWidth × viewHeight, the size
        // every readback uses.
        this.frameBuffer = new FrameBuffer().create(this.surfaceWidth, this.surfaceHeight);

        this.viewWidth = width;
        this.viewHeight = height;

        if (this.currentGlFilter != null) {
            this.currentGlFilter.onOutputSizeChanged(width, height);
        }

        // Recomputed only after the new view size has been stored.
        this.computeViewport();
    }

    /**
     * Puts FilterFactory's filter for the type into the group_filter slot. The slot is replaced in
     * place if it exists, appended at the end if not, and removed with its tag for NONE. A null
     * type changes nothing; any other type is stored first.
     */
    public final void setFilterType(FilterType filterType) {
        if (filterType == null) {
            return;
        }
        this.filterType = filterType;
        if (filterType == FilterType.NONE) {
            int idx = this.filterTags.indexOf(this.filterGroupTag);
            if (idx != -1) {
                this.filterTags.remove(idx);
                this.filterChain.removeFilter(idx);
            }
        } else {
            int idx = this.filterTags.indexOf(this.filterGroupTag);
            if (idx != -1) {
                this.filterChain.replaceFilter(FilterFactory.create(filterType), idx);
            } else {
                this.filterTags.add(this.filterGroupTag);
                this.filterChain.addFilter(FilterFactory.create(filterType));
            }
        }
    }

    /**
     * Same slot logic as setFilterType, but the slot gets a LookupFilter built from name. name and
     * type are kept so processCapturedPhoto can rebuild the lookup at full size.
     */
    public final void setFilter(String name, FilterType filterType) {
        if (filterType == null) {
            return;
        }
        this.filterType = filterType;
        this.filterName = name;
        LookupFilter groupFilter = new LookupFilter(this.appContext, name);
        if (filterType == FilterType.NONE) {
            int idx = this.filterTags.indexOf(this.filterGroupTag);
            if (idx != -1) {
                this.filterTags.remove(idx);
                this.filterChain.removeFilter(idx);
            }
        } else {
            int idx = this.filterTags.indexOf(this.filterGroupTag);
            if (idx != -1) {
                this.filterChain.replaceFilter(groupFilter, idx);
            } else {
                this.filterTags.add(this.filterGroupTag);
                this.filterChain.addFilter(groupFilter);
            }
        }
    }

    /**
     * Levels 1 to 5 select Beautify1Filter to Beautify5Filter in the group_beauty slot, and 0
     * removes the slot. A newly appended slot goes after the existing ones, so filters apply in
     * the order they were first enabled.
     */
    public final void setBeautyType(Context context, int beautyType) {
        this.beautyType = beautyType;
        if (beautyType == 0) {
            int idx = this.filterTags.indexOf(this.beautyGroupTag);
            if (idx != -1) {
                this.filterTags.remove(idx);
                this.filterChain.removeFilter(idx);
            }
        } else {
            int idx = this.filterTags.indexOf(this.beautyGroupTag);
            if (idx != -1) {
                switch (beautyType) {
                    case 1:
                        this.filterChain.replaceFilter(new Beautify1Filter(context), idx);
                        break;
                    case 2:
                        this.filterChain.replaceFilter(new Beautify2Filter(context), idx);
                        break;
                    case 3:
                        this.filterChain.replaceFilter(new Beautify3Filter(context), idx);
                        break;
                    case 4:
                        this.filterChain.replaceFilter(new Beautify4Filter(context), idx);
                        break;
                    case 5:
                        this.filterChain.replaceFilter(new Beautify5Filter(context), idx);
                        break;
                }
            } else {
                this.filterTags.add(this.beautyGroupTag);
                switch (beautyType) {
                    case 1:
                        this.filterChain.addFilter(new Beautify1Filter(context));
                        break;
                    case 2:
                        this.filterChain.addFilter(new Beautify2Filter(context));
                        break;
                    case 3:
                        this.filterChain.addFilter(new Beautify3Filter(context));
                        break;
                    case 4:
                        this.filterChain.addFilter(new Beautify4Filter(context));
                        break;
                    case 5:
                        this.filterChain.addFilter(new Beautify5Filter(context));
                        break;
                }
            }
        }
    }

    /**
     * Levels 1 to 5 set the ToneFilter intensity to 0.2, 0.3, 0.4, 0.5 and 0.6 in the group_tone
     * slot, and 0 removes the slot. A new ToneFilter instance takes the slot on every change.
     */
    public final void setToneLevel(int toneLevel) {
        ToneFilter filter = new ToneFilter(this.appContext);
        this.toneLevel = toneLevel;
        if (toneLevel == 0) {
            int idx = this.filterTags.indexOf(this.toneGroupTag);
            if (idx != -1) {
                this.filterTags.remove(idx);
                this.filterChain.removeFilter(idx);
            }
        } else {
            int idx = this.filterTags.indexOf(this.toneGroupTag);
            if (idx != -1) {
                switch (toneLevel) {
                    case 1:
                        filter.intensity = 0.2f;
                        this.filterChain.replaceFilter(filter, idx);
                        break;
                    case 2:
                        filter.intensity = 0.3f;
                        this.filterChain.replaceFilter(filter, idx);
                        break;
                    case 3:
                        filter.intensity = 0.4f;
                        this.filterChain.replaceFilter(filter, idx);
                        break;
                    case 4:
                        filter.intensity = 0.5f;
                        this.filterChain.replaceFilter(filter, idx);
                        break;
                    case 5:
                        filter.intensity = 0.6f;
                        this.filterChain.replaceFilter(filter, idx);
                        break;
                }
            } else {
                this.filterTags.add(this.toneGroupTag);
                switch (toneLevel) {
                    case 1:
                        filter.intensity = 0.2f;
                        this.filterChain.addFilter(filter);
                        break;
                    case 2:
                        filter.intensity = 0.3f;
                        this.filterChain.addFilter(filter);
                        break;
                    case 3:
                        filter.intensity = 0.4f;
                        this.filterChain.addFilter(filter);
                        break;
                    case 4:
                        filter.intensity = 0.5f;
                        this.filterChain.addFilter(filter);
                        break;
                    case 5:
                        filter.intensity = 0.6f;
                        this.filterChain.addFilter(filter);
                        break;
                }
            }
        }
    }

    /**
     * Any non-zero level counts; the rear-camera JPEG route checks this when deciding whether to
     * re-render with GL.
     */
    public final boolean hasToneEffect() {
        return this.toneLevel != 0;
    }

    /**
     * Each enable puts a fresh vignette from FilterFactory into its slot. Captures take their
     * strength from vignetteStrength in processCapturedPhoto.
     */
    public final void setVignetteEnabled(boolean enable) {
        if (enable) {
            int idx = this.filterTags.indexOf(this.vignetteGroupTag);
            if (idx != -1) {
                this.filterChain.replaceFilter(FilterFactory.create(FilterType.VIGNETTE_FILTER), idx);
            } else {
                this.filterTags.add(this.vignetteGroupTag);
                this.filterChain.addFilter(FilterFactory.create(FilterType.VIGNETTE_FILTER));
            }
        } else {
            int idx = this.filterTags.indexOf(this.vignetteGroupTag);
            if (idx != -1) {
                this.filterTags.remove(idx);
                this.filterChain.removeFilter(idx);
            }
        }
    }

    /**
     * The TiltShiftFilter instance is created once and reused; every enable resets its centre to
     * 0.5, 0.5 and its blur size to 0.4.
     */
    public final void setTiltShiftEnabled(boolean enable) {
        if (enable) {
            if (this.tiltShiftFilter == null) {
                this.tiltShiftFilter = new TiltShiftFilter(KakaApp.getInstance());
            }

            this.tiltShiftCenterX = 0.5f;
            this.tiltShiftCenterY = 0.5f;
            this.tiltShiftSize = 0.4f;
            this.tiltShiftFilter.setCenter(this.tiltShiftCenterX, this.tiltShiftCenterY);
            this.tiltShiftFilter.blurSize = this.tiltShiftSize;

            int idx = this.filterTags.indexOf(this.tiltShiftGroupTag);
            if (idx != -1) {
                this.filterChain.replaceFilter(this.tiltShiftFilter, idx);
            } else {
                this.filterTags.add(this.tiltShiftGroupTag);
                this.filterChain.addFilter(this.tiltShiftFilter);
            }
        } else {
            int idx = this.filterTags.indexOf(this.tiltShiftGroupTag);
            if (idx != -1) {
                this.filterTags.remove(idx);
                this.filterChain.removeFilter(idx);
            }
        }
    }

    /**
     * Uses the group_tilt_shift tag, as setTiltShiftEnabled does, so the line and circle variants
     * share one slot. Enabling either replaces whichever is there, and disabling either removes
     * it.
     */
    public final void setCircleTiltShiftEnabled(boolean enable) {
        if (enable) {
            if (this.circleTiltShiftFilter == null) {
                this.circleTiltShiftFilter = new CircleTiltShiftFilter(KakaApp.getInstance());
            }

            this.tiltShiftCenterX = 0.5f;
            this.tiltShiftCenterY = 0.5f;
            this.circleTiltShiftSize = 0.4f;
            this.circleTiltShiftFilter.setCenter(this.tiltShiftCenterX, this.tiltShiftCenterY);
            this.circleTiltShiftFilter.blurSize = this.circleTiltShiftSize;

            int idx = this.filterTags.indexOf(this.tiltShiftGroupTag);
            if (idx != -1) {
                this.filterChain.replaceFilter(this.circleTiltShiftFilter, idx);
            } else {
                this.filterTags.add(this.tiltShiftGroupTag);
                this.filterChain.addFilter(this.circleTiltShiftFilter);
            }
        } else {
            int idx = this.filterTags.indexOf(this.tiltShiftGroupTag);
            if (idx != -1) {
                this.filterTags.remove(idx);
                this.filterChain.removeFilter(idx);
            }
        }
    }

    /**
     * White Balance
     **/
    public final void setWhiteBalanceEnabled(boolean enable) {
        // The single whiteBalanceFilter instance fills the slot, so setWhiteBalanceStrength
        // changes that same object whether or not it is currently in the chain.
        if (enable) {
            int idx = this.filterTags.indexOf(this.whiteBalanceGroupTag);
            if (idx != -1) {
                this.filterChain.replaceFilter(this.whiteBalanceFilter, idx);
            } else {
                this.filterTags.add(this.whiteBalanceGroupTag);
                this.filterChain.addFilter(this.whiteBalanceFilter);
            }
        } else {
            int idx = this.filterTags.indexOf(this.whiteBalanceGroupTag);
            if (idx != -1) {
                this.filterTags.remove(idx);
                this.filterChain.removeFilter(idx);
            }
        }
    }

    /**
     * Temperature is written straight into the shared filter instance.
     */
    public final void setWhiteBalanceStrength(float strength) {
        this.whiteBalanceFilter.temperature = strength;
    }

    /**
     * Swaps the first filter of extraFilterChain, the one that runs before recordFilter;
     * filterTags does not track this chain.
     */
    public final void addFilter(BaseFilter filter) {
        this.extraFilterChain.replaceFilter(filter, 0);
    }

    /**
     * Two stop paths exist. The MediaCodec path uses mediaMuxer; if it is null, nothing was
     * recorded, so the callback gets null and the partial file is deleted. On Q and above, the
     * temp video is copied into the gallery 200 ms later, and the callback fires 500 ms later with
     * the gallery path. new Handler() needs a Looper on the calling thread; without one it throws,
     * and the failure branch runs.
     */
    public final void stopRecording() {
        // Saving state begins before either path, and every failure branch turns it off again.
        if (this.activity != null) {
            this.activity.setSaving(true);
        }

        if (this.activity != null) {
            try {
                if (CameraMainActivity.useMediaCodecRecorder) {
                    // MediaCodec path: audio recording stops first, then the muxer is checked.
                    this.activity.stopAudioRecording();
                    if (this.mediaMuxer == null) {
                        if (this.saveCallback != null) {
                            this.saveCallback.onVideoSaved(null);
                        }
                        if (this.activity != null) {
                            this.activity.setSaving(false);
                        }

                        // The partial file is the staging video on Q and later, otherwise
                        // outputPath.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            deleteFile(this.tempVideoPath);
                        } else {
                            deleteFile(this.outputPath);
                        }
                        try {
                            ToastHelper.makeText(this.activity, this.activity.getResources().getString(R.string.failed_to_save_video),
                                    Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                        }
                        return;
                    }
                    // The muxer is stopped before any copy is posted or any path is reported.
                    this.mediaMuxer.stop();
                    if (this.saveCallback != null) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            if (this.activity != null) {
                                final String fileName = FileNameUtil.newVideoName();
                                final String folderName = this.activity.storage.getAlbumName();
                                // The reported gallery path is built from the album directory and
                                // the new name, while the copy itself is delayed 200 ms.
                                this.lastSharedPath = AlbumDirUtil.getAlbumDir(this.activity.storage.getAlbumName()).getAbsolutePath() + File.separator + fileName;

                                // Both delayed jobs go to the Handler of the calling thread's
                                // Looper; the copy is posted for 200 ms and the callback for 500
                                // ms, and both run on that thread.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public final void run() {
                                        MediaStoreUtil.copyVideoToGallery(activity, tempVideoPath, fileName, folderName);
                                    }
                                }, 200L);

                            } else if (StorageHelper.useSystemCameraDir()) {
                                final String fileName = FileNameUtil.newVideoName();
                                lastSharedPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "Camera" + File.separator + fileName;

                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public final void run() {
                                        MediaStoreUtil.copyVideoToGallery(KakaApp.getInstance(), tempVideoPath, fileName, "Camera");
                                    }
                                }, 200L);
                            } else {
                                final String fileName = FileNameUtil.newVideoName();
                                lastSharedPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "kaka camera" + File.separator + fileName;

                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public final void run() {
                                        MediaStoreUtil.copyVideoToGallery(KakaApp.getInstance(), tempVideoPath, fileName, "kaka camera");
                                    }
                                }, 200L);
                            }

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public final void run() {
                                    if (saveCallback != null) {
                                        saveCallback.onVideoSaved(lastSharedPath);
                                    }
                                }
                            }, 500L);
                        } else {
                            // Before Q the recording already sits at outputPath and is reported
                            // immediately.
                            if (this.saveCallback != null) {
                                this.saveCallback.onVideoSaved(this.outputPath);
                            }
                        }
                    }
                } else {
                    // MediaRecorder path: the activity and RecorderHelper stop recording, and the
                    // same copy and report steps follow.
                    this.activity.stopVideoRecording();
                    RecorderHelper.stopRecording();

                    if (this.saveCallback != null) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            if (this.activity != null) {
                                final String fileName = FileNameUtil.newVideoName();
                                final String folderName = this.activity.storage.getAlbumName();
                                this.lastSharedPath = AlbumDirUtil.getAlbumDir(this.activity.storage.getAlbumName()).getAbsolutePath() + File.separator + fileName;

                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public final void run() {
                                        MediaStoreUtil.copyVideoToGallery(activity, tempVideoPath, fileName, folderName);
                                    }
                                }, 200L);

                            } else if (StorageHelper.useSystemCameraDir()) {
                                final String fileName = FileNameUtil.newVideoName();
                                lastSharedPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "Camera" + File.separator + fileName;

                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public final void run() {
                                        MediaStoreUtil.copyVideoToGallery(KakaApp.getInstance(), tempVideoPath, fileName, "Camera");
                                    }
                                }, 200L);
                            } else {
                                final String fileName = FileNameUtil.newVideoName();
                                lastSharedPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "kaka camera" + File.separator + fileName;

                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public final void run() {
                                        MediaStoreUtil.copyVideoToGallery(KakaApp.getInstance(), tempVideoPath, fileName, "kaka camera");
                                    }
                                }, 200L);
                            }

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public final void run() {
                                    if (saveCallback != null) {
                                        saveCallback.onVideoSaved(lastSharedPath);
                                    }
                                }
                            }, 500L);
                        } else {
                            if (this.saveCallback != null) {
                                this.saveCallback.onVideoSaved(this.outputPath);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception on either path reports null, ends saving, deletes the partial file
                // and shows the failure toast.
                if (this.saveCallback != null) {
                    this.saveCallback.onVideoSaved(null);
                }
                if (this.activity != null) {
                    this.activity.setSaving(false);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    deleteFile(this.tempVideoPath);
                } else {
                    deleteFile(this.outputPath);
                }
                try {
                    ToastHelper.makeText(this.activity, this.activity.getResources().getString(R.string.failed_to_save_video),
                            Toast.LENGTH_SHORT).show();
                } catch (Exception e3) {
                }
            }
        }
    }

    /**
     * Null or missing paths are ignored, and the result of delete is not checked.
     */
    private static void deleteFile(String path) {
        if (path != null) {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Resets and then releases the recorder that reported the error; any failure in those calls is
     * swallowed.
     */
    @Override
    public final void onError(MediaRecorder mr, int what, int extra) {
        if (mr != null) {
            try {
                mr.reset();
                mr.release();
            } catch (IllegalStateException e) {
            } catch (Exception e5) {

            }
        }
    }

    /**
     * Info events are ignored.
     */
    @Override
    public final void onInfo(MediaRecorder mr, int what, final int extra) {

    }

    /**
     * This runs through runOnDraw so it executes on the GL thread. eglGetCurrentContext must
     * return the preview's context there, for the encoder to share its textures. The GL thread
     * then waits on renderHandler.sync until the render handler notifies it. The recorder field is set
     * only after that handshake, so frameAvailableSoon is never called on an encoder whose context
     * is not yet set up. A released handler skips the handshake, but the recorder is still stored.
     */
    public final void attachVideoRecorder(final VideoEncoder recorder) {
        this.mainFilterChain.runOnDraw(new Runnable() {
            @Override
            public final void run() {
                if (recorder != null) {
                    // Each attach gives the encoder's render handler a new EncoderDrawFilter.
                    recorder.renderHandler.drawFilter = new EncoderDrawFilter(appContext);
                    final EGLContext sharedContext = EGL14.eglGetCurrentContext();
                    // The texture id is captured at attach time: whatever recordTextureId names
                    // then, which is frameBuffer's texture once a frame has been drawn.
                    final int recordTexture = recordFilter.recordTextureId;
                    final RenderHandler renderHandler = recorder.renderHandler;
                    Object obj = recorder.surface;
                    // Only a Surface or a SurfaceHolder can serve as the encoder's window;
                    // anything else throws out of the draw job before any handshake.
                    if (!(obj instanceof Surface) && !(obj instanceof SurfaceHolder)) {
                        throw new RuntimeException("unsupported window type:".concat(String.valueOf(obj)));
                    }
                    synchronized (renderHandler.sync) {
                        if (!renderHandler.released) {
                            renderHandler.sharedContext = sharedContext;
                            renderHandler.textureId = recordTexture;
                            renderHandler.surface = obj;
                            // Every request field is set before notifyAll, so the woken render
                            // thread sees a complete request.
                            renderHandler.requestSetEglContext = true;
                            renderHandler.requestDraw = true;
                            renderHandler.sync.notifyAll();
                            try {
                                // An interrupt ends the wait early, and the recorder is still
                                // stored afterwards.
                                renderHandler.sync.wait();
                            } catch (final InterruptedException e) {
                            }
                        }
                    }
                    GLRender.this.recorder = recorder;
                }
            }
        });
    }

    /**
     * Producer side of frameQueue: the entry is filled before being added under the queue's lock,
     * so drainQueue never sees it half-filled. For preview frames, payload is the byte array and
     * extra the Camera.
     */
    public final void enqueueCameraFrame(int type, Object payload, Object extra) {
        CommandEntry entry = messagePool.acquire();
        entry.type = type;
        entry.payload = payload;
        entry.extra = extra;
        synchronized (frameQueue) {
            frameQueue.add(entry);
        }
    }

    /**
     * Runs every queued command while holding the queue's own lock, so producers block until the
     * whole drain finishes. A command that adds to the same queue is handled in the same drain,
     * because the lock is reentrant and the loop runs until the queue is empty.
     */
    private void drainQueue(Queue<CommandEntry> queue) {
        synchronized (queue) {
            while (!queue.isEmpty()) {
                CommandEntry entry = queue.poll();
                switch (entry.type) {
                    case CONTROL_TYPE_PREVIEW_FRAME: {
                        byte[] data = (byte[]) entry.payload;
                        Camera actualCamera = (Camera) entry.extra;
                        // Frames without a Camera are skipped but still recycled.
                        if (actualCamera != null) {
                            try {
                                // The preview size is re-read only when the Camera object changes.
                                // If reading its parameters throws, camera is cleared and break
                                // leaves the switch, so the frame is skipped and the entry still
                                // recycled.
                                if (this.camera != actualCamera) {
                                    this.camera = actualCamera;
                                    Camera.Size previewSize = actualCamera.getParameters().getPreviewSize();
                                    this.previewSize = new Point(previewSize.width, previewSize.height);
                                }
                            } catch (Exception e) {
                                this.camera = null;
                                break;
                            }
                            // A new preview size recomputes the crop and resets the face detector,
                            // since earlier tracking was against the old size.
                            if (this.imageWidth != this.previewSize.x || this.imageHeight != this.previewSize.y) {
                                this.imageWidth = this.previewSize.x;
                                this.imageHeight = this.previewSize.y;
                                this.computeViewport();

                                if (activity != null && activity.faceDetectEnabled) {
                                    synchronized (lock) {
                                        if (glFilter != null) {
                                            glFilter.reset();
                                        }
                                    }
                                }
                            }
                            if (activity != null && activity.faceDetectEnabled) {
                                synchronized (lock) {
                                    if (glFilter != null) {
                                        GlFilterRenderer renderer = this.glFilter;
                                        int x = this.previewSize.x;
                                        int y = this.previewSize.y;
                                        Rotation frameRotation = this.rotation;
                                        boolean flipVertical = this.mirrorVertical;
                                        this.previewFilterHolder.update();
                                        // The detector receives the raw preview bytes with the
                                        // current rotation and the vertical mirror flag.
                                        renderer.onPreviewFrame(x, y, frameRotation, flipVertical, data);
                                    }
                                }
                            }
                        }
                        break;
                    }
                    case CONTROL_TYPE_SET_FILTER: {
                        GpuFilterGroup glfilter = (GpuFilterGroup) entry.payload;
                        // The old group is destroyed and its resources released before the new one
                        // is initialised and sized to the view; the new group's render requests
                        // are routed to onFrameAvailable.
                        GpuFilter oldFilter = this.currentGlFilter;
                        this.currentGlFilter = glfilter;
                        if (oldFilter != null) {
                            oldFilter.destroy();
                            oldFilter.releaseResources();
                        }
                        this.currentGlFilter.init();
                        GLES20.glUseProgram(this.currentGlFilter.getProgram());
                        this.currentGlFilter.onOutputSizeChanged(this.viewWidth, this.viewHeight);
                        this.currentGlFilter.setRenderListener(new GpuFilter.RenderListener() {
                            @Override
                            public void onRequestRender() {
                                GLRender.this.onFrameAvailable();
                            }
                        });
                        break;
                    }
                    // Both job types simply run the Runnable on this thread.
                    case CONTROL_TYPE_RUN_JOB:
                    case CONTROL_TYPE_RUN_RUNNABLE:
                        Runnable r = (Runnable) entry.payload;
                        r.run();
                        break;
                    default:
                        // An unknown type throws out of the loop. That entry is not recycled, and
                        // later entries wait for the next drain.
                        throw new RuntimeException("can't find command");
                }
                // payload and extra are cleared before the entry returns, so the pool holds no
                // frame bytes, Camera or Runnable.
                entry.extra = null;
                entry.payload = null;
                ObjectPool<CommandEntry> pool = this.messagePool;
                // The pool's stack has its own lock, separate from the queue's.
                synchronized (pool.stack) {
                    pool.stack.push(entry);
                }
            }
        }
    }

    /**
     * Creates and starts the face-detection renderer once. Later calls return while it exists, and
     * stopFilter only resets it without clearing the field.
     */
    public final void startFilter() {
        synchronized (this.lock) {
            if (this.glFilter != null) {
                return;
            }

            this.glFilter = new FaceDetectRenderer(this);

            GlFilterRenderer renderer = this.glFilter;

            KakaApp.getInstance();

            renderer.start();
        }
    }

    /**
     * Resets the detector but keeps it, so a later startFilter does not create a new one.
     */
    public final void stopFilter() {
        synchronized (this.lock) {
            if (this.glFilter != null) {
                this.glFilter.reset();
            }
        }
    }

    /**
     * Maps 90, 180 and 270 to rotations; every other value, 0 included, means NORMAL.
     */
    public final void setDisplayRotation(int rotation, boolean mirrorHorizontally, boolean mirrorVertically) {
        Rotation rotation2 = Rotation.NORMAL;
        switch (rotation) {
            case 90:
                rotation2 = Rotation.ROTATION_90;
                break;
            case 180:
                rotation2 = Rotation.ROTATION_180;
                break;
            case 270:
                rotation2 = Rotation.ROTATION_270;
                break;
        }
        this.setOrientation(rotation2, mirrorVertically, mirrorHorizontally);
    }

    /**
     * Forwarded under lock and ignored before startFilter.
     */
    public final void setFilterMode(int mode) {
        synchronized (this.lock) {
            if (this.glFilter != null) {
                this.glFilter.setMode(mode);
            }
        }
    }

    /**
     * Flips horizontally. A given bitmap is flipped directly; otherwise jpeg is decoded immutable
     * and EXIF-rotated using tempFile first. When a new bitmap comes back, the input is recycled,
     * so callers must use only the returned one. A failed decode returns null.
     */
    static Bitmap mirrorPhoto(byte[] jpeg, Bitmap inBitmap, File tempFile) {
        Bitmap bitmap = null;
        if (inBitmap != null) {
            bitmap = inBitmap;
        } else {
            bitmap = decodeBitmap(jpeg, false);
            if (bitmap != null) {
                bitmap = rotateByExif(bitmap, jpeg, tempFile);
            }
        }
        if (bitmap != null) {
            final Matrix matrix = new Matrix();
            matrix.preScale(-1.0f, 1.0f);
            final Bitmap oldBitmap = bitmap;
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (bitmap != oldBitmap) {
                oldBitmap.recycle();
            }
        }
        return bitmap;
    }

    /**
     * The thumbnail is shown on the UI thread. In third-party mode the image goes to the caller's
     * EXTRA_OUTPUT at quality 100, or the file is returned as data, a content Uri of the app's file
     * provider that the caller is granted to read. The activity then finishes, and the flag is
     * reset to false, so the mode applies to one capture. Any failure still finishes the activity.
     */
    public final void deliverResult(final String photoFilePath, final Bitmap finalBitmap) {
        // A null bitmap delivers nothing, not even in third-party mode.
        if (finalBitmap != null) {
            boolean dealWithThirdPartCameraPhoto = false;
            if (finalBitmap.getWidth() > finalBitmap.getHeight()) {
                KakaApp.getInstance();
            }
            if (this.activity != null) {
                this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        if (activity != null) {
                            activity.showThumbnail(finalBitmap);
                        }
                    }
                });
            }

            // Third-party mode is checked only when an activity exists.
            if (this.activity != null && PreferenceManager.getDefaultSharedPreferences(this.activity).getBoolean("deal_with_third_party_camera_photo", false)) {
                try {
                    Bundle myExtras = activity.getIntent().getExtras();
                    if (myExtras != null) {
                        final Uri saveUri = (Uri) myExtras.getParcelable(MediaStore.EXTRA_OUTPUT);
                        OutputStream outputStream = this.activity.getApplicationContext().getContentResolver().openOutputStream(saveUri);
                        // If the resolver returns no stream, nothing is written, but RESULT_OK is
                        // still set.
                        if (outputStream != null) {
                            try {
                                finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                            } finally {
                                outputStream.close();
                            }
                        }

                        this.activity.setResult(Activity.RESULT_OK);
                        this.activity.finish();
                    } else {
                        // Without extras, the saved file is shared as a content Uri under the
                        // app's FileProvider authority.
                        final Uri outputUri = FileProvider.getUriForFile(this.activity, this.activity.getPackageName() + ".utilcode.fileprovider", new File(photoFilePath));
                        final Intent intent = new Intent();
                        intent.setData(outputUri);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        this.activity.setResult(Activity.RESULT_OK, intent);
                        this.activity.finish();
                    }

                    PreferenceManager.getDefaultSharedPreferences(this.activity).edit().putBoolean("deal_with_third_party_camera_photo", dealWithThirdPartCameraPhoto).apply();

                } catch (final Exception ignored) {
                    try {
                        PreferenceManager.getDefaultSharedPreferences(this.activity).edit().putBoolean("deal_with_third_party_camera_photo", dealWithThirdPartCameraPhoto).apply();
                        this.activity.finish();
                    } catch (final Exception ignoredAgain) {
                    }
                }
            }
        }
    }

    /**
     * Returns a rotated bitmap, or null for a null source. At 90 or 270 degrees width and height
     * swap, and at 0 degrees createBitmap may return the source itself.
     */
    public static Bitmap rotateBitmap(int degree, Bitmap source) {
        if (source != null) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        }
        return null;
    }

    /**
     * Asks MediaStoreUtil to scan the file. If that throws, a MEDIA_SCANNER_SCAN_FILE intent goes
     * through LocalBroadcastManager, which reaches only receivers registered with that manager in
     * this process.
     */
    public final void scanMediaFile(File photo) {
        try {
            MediaStoreUtil.scanFile(KakaApp.getInstance(), photo.getAbsolutePath());
        } catch (Exception e) {
            Intent scanFileIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            scanFileIntent.setData(Uri.fromFile(photo));
            if (activity != null) {
                LocalBroadcastManager.getInstance(activity).sendBroadcast(scanFileIntent);
            } else {
                LocalBroadcastManager.getInstance(KakaApp.getInstance()).sendBroadcast(scanFileIntent);
            }
        }
    }

    /**
     * GL-thread job that re-renders a captured photo at full size through the preview's active
     * effects and saves it. The input is originalBitmap when a decoration step produced one,
     * otherwise picture decoded mutable and EXIF-rotated. Four passes (beauty, colour or lookup
     * filter, vignette, tone) each draw into a frame buffer of the photo's size, using fresh
     * filter instances built from the stored settings. A black read-back starts a retry at a
     * smaller size.
     */
    public final void processCapturedPhoto(byte[] picture, Bitmap originalBitmap, File tempPhotoFile) {
        try {
            // Pending camera frames and filter swaps are applied first, as they are at the start
            // of a frame.
            this.drainQueue(this.frameQueue);

            Bitmap inputBitmap = null;

            if (originalBitmap == null) {

                inputBitmap = decodeBitmap(picture, true);

                // A failed decode ends saving with a toast, and the method then does nothing
                // further.
                if (inputBitmap == null && this.activity != null) {
                    this.activity.setSaving(false);
                    try {
                        ToastHelper.makeText(this.activity, this.activity.getResources().getString(R.string.failed_to_take_picture),
                                Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                    }
                }

                if (inputBitmap != null) {
                    inputBitmap = rotateByExif(inputBitmap, picture, tempPhotoFile);
                }

            } else {
                inputBitmap = originalBitmap;
            }
            // The capture's temp copy of the JPEG is not read after this.
            if (tempPhotoFile != null) {
                tempPhotoFile.delete();
            }

            if (inputBitmap != null) {

                int width = inputBitmap.getWidth();
                int height = inputBitmap.getHeight();

                int textureId = GlUtil.loadTexture(inputBitmap, -1, false);

                FrameBuffer frameBuffer1 = new FrameBuffer().create(width, height);

                BaseFilter groupFilter;

                // Lookup types rebuild the LookupFilter from filterName; all other types, NONE
                // included, come from FilterFactory.
                if (FilterTypeHelper.isLookupType(this.filterType)) {
                    groupFilter = new LookupFilter(this.activity, this.filterName);
                } else {
                    groupFilter = FilterFactory.create(this.filterType);
                }

                BaseFilter beautyFilter = null;

                // Beauty levels map to the same filters as in the preview. Level 0 and unknown
                // levels use the NONE filter, so the pipeline always has four passes.
                switch (this.beautyType) {
                    case 0:
                        beautyFilter = FilterFactory.create(FilterType.NONE);
                        break;
                    case 1:
                        beautyFilter = new Beautify1Filter(this.appContext);
                        break;
                    case 2:
                        beautyFilter = new Beautify2Filter(this.appContext);
                        break;
                    case 3:
                        beautyFilter = new Beautify3Filter(this.appContext);
                        break;
                    case 4:
                        beautyFilter = new Beautify4Filter(this.appContext);
                        break;
                    case 5:
                        beautyFilter = new Beautify5Filter(this.appContext);
                        break;
                    default:
                        beautyFilter = FilterFactory.create(FilterType.NONE);
                        break;
                }

                BaseFilter vignetteFilter = null;

                if (this.activity != null) {

                    if (this.activity.isVignetteEnabled()) {
                        // Strength is set only when the factory returns a VignetteFilter.
                        vignetteFilter = FilterFactory.create(FilterType.VIGNETTE_FILTER);
                        if (vignetteFilter instanceof VignetteFilter) {
                            ((VignetteFilter) vignetteFilter).strength = this.vignetteStrength;
                        }
                    } else {
                        vignetteFilter = FilterFactory.create(FilterType.NONE);
                    }
                } else {
                    vignetteFilter = FilterFactory.create(FilterType.NONE);
                }

                BaseFilter toneFilter;

                if (this.hasToneEffect()) {

                    // Captures use their own warmth table: 0.2, 0.3, 0.45, 0.6 and 0.7 for levels
                    // 1 to 5, and 0.1 for any other non-zero level.
                    toneFilter = new ToneFilter(this.activity);
                    float toneWarmth = 0.1f;
                    switch (this.toneLevel) {
                        case 1:
                            toneWarmth = 0.2f;
                            break;
                        case 2:
                            toneWarmth = 0.3f;
                            break;
                        case 3:
                            toneWarmth = 0.45f;
                            break;
                        case 4:
                            toneWarmth = 0.6f;
                            break;
                        case 5:
                            toneWarmth = 0.7f;
                            break;
                    }
                    ((ToneFilter) toneFilter).intensity = toneWarmth;
                } else {

                    toneFilter = FilterFactory.create(FilterType.NONE);
                }

                beautyFilter.init();
                // Each pass initialises its filter, binds its target, sizes it to the photo, draws
                // from the previous texture and unbinds. Pass one draws the uploaded photo
                // texture.
                frameBuffer1.bind();

                beautyFilter.onOutputSizeChanged(width, height);

                beautyFilter.onDraw(textureId);

                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

                int filterTextureId = frameBuffer1.textureId;

                FrameBuffer frameBuffer2 = new FrameBuffer().create(width, height);
                groupFilter.init();
                frameBuffer2.bind();

                groupFilter.onOutputSizeChanged(width, height);
                groupFilter.onDraw(filterTextureId);

                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

                int filterGroupTextureId = frameBuffer2.textureId;

                FrameBuffer frameBuffer3 = new FrameBuffer().create(width, height);
                vignetteFilter.init();
                frameBuffer3.bind();

                vignetteFilter.onOutputSizeChanged(width, height);
                vignetteFilter.onDraw(filterGroupTextureId);

                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

                int vignetteGroupTextureId = frameBuffer3.textureId;

                FrameBuffer frameBuffer4 = new FrameBuffer().create(width, height);
                // The tone pass leaves frameBuffer4 bound, and that is the buffer glReadPixels
                // reads below.
                toneFilter.init();
                frameBuffer4.bind();

                toneFilter.onOutputSizeChanged(width, height);
                toneFilter.onDraw(vignetteGroupTextureId);

                // One int per RGBA pixel; a 4000 × 3000 photo needs 12 million ints, 48 MB, on top
                // of the bitmaps.
                IntBuffer byteBuffer = IntBuffer.allocate(width * height);
                GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, byteBuffer);
                // The read-back holds the photo now, so this capture's texture, frame buffers and
                // programs are deleted before it is saved or retried smaller.
                GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
                frameBuffer1.release();
                frameBuffer2.release();
                frameBuffer3.release();
                frameBuffer4.release();
                beautyFilter.release();
                groupFilter.release();
                vignetteFilter.release();
                toneFilter.release();

                // Only three samples decide a retry: the first, middle and last ints must all be
                // 0.
                int[] colors = byteBuffer.array();
                // An all-black read means the texture was too large; retry with a picture size the camera supports.
                if (colors[0] == 0 && colors[colors.length - 1] == 0 && colors[colors.length / 2] == 0) {

                    double longSide;
                    double shortSide;
                    // Sides are taken as long and short regardless of orientation; a 3000 × 4000
                    // photo gives a ratio of 4000 / 3000 ≈ 1.333.
                    if (width - height > 0) {
                        longSide = width;
                        shortSide = height;
                    } else {
                        longSide = height;
                        shortSide = width;
                    }
                    double imageRatio = longSide / shortSide;
                    CameraController.CameraInfo cameraInfo = this.cameraManager.getCameraInfo();
                    if (cameraInfo == null) {
                        if (this.activity != null) {
                            this.activity.setSaving(false);
                            try {
                                ToastHelper.makeText(this.activity, this.activity.getResources().getString(R.string.failed_to_take_picture),
                                        Toast.LENGTH_SHORT).show();
                                return;
                            } catch (Exception e) {
                                return;
                            }
                        }
                        return;
                    }
                    List<Camera.Size> sizeList = cameraInfo.pictureSizes;
                    List<Camera.Size> matchingSizeList = new ArrayList<>();
                    for (Camera.Size size : sizeList) {
                        // Camera picture sizes within 0.05 of that ratio qualify; without any
                        // match, the first listed size is used.
                        if (Math.abs((double) size.width / size.height - imageRatio) < 0.05) {
                            matchingSizeList.add(size);
                        }
                    }
                    Camera.Size biggestMatchingSize = CameraController.getLargestSize(matchingSizeList);
                    float targetHeight = (biggestMatchingSize != null
                            ? new CameraController.PictureSize(biggestMatchingSize.width, biggestMatchingSize.height)
                            : new CameraController.PictureSize(sizeList.get(0).width, sizeList.get(0).height)).height;

                    float shortSideF = (float) shortSide;
                    // Example: a largest 4:3 size of 4000 × 3000 against a 3000-pixel short side
                    // gives 1.0. Within 0.01 of 1, the ratio becomes screen width over the short
                    // side, say 1080 / 3000 = 0.36, so the retry is 1440 × 1080. Above 1 the
                    // capture fails with a toast; below 1 it scales down to the matching size's
                    // height.
                    float required_ratio = targetHeight / shortSideF;
                    if (Math.abs(required_ratio - 1.0f) < 0.01f) {
                        if (this.activity != null) {
                            required_ratio = ScreenUtil.getScreenWidth() / shortSideF;
                        }
                    } else if (required_ratio > 1.0f) {
                        if (this.activity != null) {
                            this.activity.setSaving(false);
                            try {
                                ToastHelper.makeText(this.activity, this.activity.getResources().getString(R.string.failed_to_take_picture),
                                        Toast.LENGTH_SHORT).show();
                                return;
                            } catch (Exception e) {
                                return;
                            }
                        }
                        return;
                    }

                    Matrix matrix = new Matrix();
                    matrix.postScale(required_ratio, required_ratio);
                    final Bitmap bitmapToSaveScaled = Bitmap.createBitmap(inputBitmap, 0, 0, width, height, matrix, true);
                    // The retry passes only the scaled bitmap, with no bytes and no temp file, and
                    // it recurses again if that read is black too.
                    processCapturedPhoto(null, bitmapToSaveScaled, null);
                    return;
                }
                // The read-back goes into a new ARGB_8888 bitmap of the photo's size.
                Bitmap bitmapToSave = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                bitmapToSave.copyPixelsFromBuffer(IntBuffer.wrap(colors));
                try {
                    if (this.activity == null) {
                        return;
                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        this.photoFile = new File(this.tempPhotoPath);
                    } else {
                        this.photoFile = this.activity.storage.createFile(FileNameUtil.newPhotoName());
                    }
                } catch (Exception exception) {
                    onPhotoFailed();
                    return;
                }
                SaveCallback onPhotoSavedCallback = new SaveCallback() {
                    @Override
                    public final void onSaved(Exception exception) {
                        if (exception == null) {
                            if (activity != null) {
                                activity.showReview(photoFile.getAbsolutePath());
                            } else {
                                Intent intent = new Intent("show_review_picture");
                                intent.putExtra("review_picture_data", photoFile.getAbsolutePath());
                                LocalBroadcastManager.getInstance(KakaApp.getInstance()).sendBroadcast(intent);
                            }
                        } else {
                            onPhotoFailed();
                        }
                    }
                };
                ImageSaver.save(bitmapToSave, this.photoFile.getAbsolutePath(), onPhotoSavedCallback);
                scanMediaFile(this.photoFile);

                // Thumbnail at 1/14 per side using integer division; 4000 × 3000 becomes 285 ×
                // 214.
                Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmapToSave, Math.round(bitmapToSave.getWidth() / 14),
                        Math.round(bitmapToSave.getHeight() / 14), true);
                // In third-party mode the full bitmap is delivered instead of the thumbnail.
                deliverResult(this.photoFile.getAbsolutePath(), PreferenceManager.getDefaultSharedPreferences(KakaApp.getInstance())
                        .getBoolean("deal_with_third_party_camera_photo", false) ? bitmapToSave : thumbBitmap);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                    if (this.activity != null) {
                        try {
                            String fileName = FileNameUtil.newPhotoName();
                            String folderName = activity.storage.getAlbumName();
                            lastSavedPath = activity.storage.createFile(fileName).getAbsolutePath();
                            MediaStoreUtil.copyImageToGallery(activity, tempPhotoPath, fileName, folderName);
                        } catch (Exception e) {
                        }
                    } else {
                        if (StorageHelper.useSystemCameraDir()) {
                            String fileName = FileNameUtil.newPhotoName();
                            lastSavedPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "Camera" + File.separator + fileName;
                            MediaStoreUtil.copyImageToGallery(KakaApp.getInstance(), tempPhotoPath, fileName, "Camera");
                        } else {
                            String fileName = FileNameUtil.newPhotoName();
                            lastSavedPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "kaka camera" + File.separator + fileName;
                            MediaStoreUtil.copyImageToGallery(KakaApp.getInstance(), tempPhotoPath, fileName, "kaka camera");
                        }
                    }
                }
                if (this.activity != null) {
                    this.activity.setSaving(false);
                } else {
                    LocalBroadcastManager.getInstance(KakaApp.getInstance()).sendBroadcast(new Intent("close_gallery_animation"));
                }
            }
        } catch (OutOfMemoryError oome) {
            // An out-of-memory error at any step reports failure.
            onPhotoFailed();
        }
    }

    /**
     * GL-thread capture from the preview: reads frameBuffer, crops or scales the frame to the
     * photo size, decorates it and saves it. It reads whatever the last onDrawFrame left in
     * frameBuffer, which is why callers post it with queueOnGlThread.
     */
    public final void takePhoto() {
        try {
            Bitmap image_rotate;
            try {
                if (this.activity != null) {
                    this.activity.setSaving(true);
                }
                Bitmap snapshot;
                // Indicator index 3 without skipSquareCrop clips a viewWidth-sized square starting
                // viewHeight - viewWidth rows into the bitmap; a 1080 × 2340 read keeps rows 1260
                // to 2339.
                if (IndicatorState.getCurrentIndex() == 3 && !KakaApp.skipSquareCrop) {
                    this.frameBuffer.bind();
                    IntBuffer pixelBuffer = IntBuffer.allocate(this.viewWidth * this.viewHeight);
                    GLES20.glReadPixels(0, 0, this.viewWidth, this.viewHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixelBuffer);
                    Bitmap image = Bitmap.createBitmap(this.viewWidth, this.viewHeight, Bitmap.Config.ARGB_8888);
                    image.copyPixelsFromBuffer(IntBuffer.wrap(pixelBuffer.array()));
                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                    snapshot = ImageUtils.clip(image, 0, this.viewHeight - this.viewWidth, this.viewWidth, this.viewWidth);
                } else {
                    this.frameBuffer.bind();
                    IntBuffer pixelBuffer = IntBuffer.allocate(this.viewWidth * this.viewHeight);
                    GLES20.glReadPixels(0, 0, this.viewWidth, this.viewHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixelBuffer);
                    snapshot = Bitmap.createBitmap(this.viewWidth, this.viewHeight, Bitmap.Config.ARGB_8888);
                    snapshot.copyPixelsFromBuffer(IntBuffer.wrap(pixelBuffer.array()));
                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                }

                if (snapshot == null) {
                    return;
                }
                // Turned by the camera's display orientation, as in the inline preview route.
                image_rotate = rotateBitmap(this.cameraManager.getDisplayOrientation(), snapshot);
                // Out of memory while scaling keeps the unscaled image and carries on.
                try {
                    if (IndicatorState.getCurrentIndex() == 3 && !KakaApp.skipSquareCrop) {
                        // Square captures are scaled to photoWidth on both sides.
                        final int squareCrop1 = CameraController.photoWidth;
                        image_rotate = Bitmap.createScaledBitmap(image_rotate, squareCrop1, squareCrop1, true);
                    } else {

                        // Device orientation chooses photoWidth × photoHeight at 0 or 180 degrees
                        // and the swapped size at 90 or 270; any other value keeps the read size.
                        int degrees = activity.orientationListener.degrees;
                        if (degrees == 0 || degrees == 180) {

                            image_rotate = Bitmap.createScaledBitmap(image_rotate, CameraController.photoWidth, CameraController.photoHeight, true);
                        } else if (degrees == 90 || degrees == 270) {

                            image_rotate = Bitmap.createScaledBitmap(image_rotate, CameraController.photoHeight, CameraController.photoWidth, true);
                        }
                    }
                } catch (final OutOfMemoryError outOfMemoryError) {
                }
            } catch (Exception readException) {
                // Failures while reading or rotating report failure and stop.
                onPhotoFailed();
                return;
            }

            try {
                if (activity == null) {
                    return;
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    photoFile = new File(tempPhotoPath);
                } else {
                    photoFile = activity.storage.createFile(FileNameUtil.newPhotoName());
                }
            } catch (Exception ex2) {
                onPhotoFailed();
                return;
            }

            try {
                final SaveCallback onPhotoSavedCallback = new SaveCallback() {
                    @Override
                    public final void onSaved(final Exception ex) {
                        if (ex == null) {
                            if (activity != null) {
                                activity.showReview(photoFile.getAbsolutePath());
                            } else {
                                final Intent sendIntent = new Intent("show_review_picture");
                                sendIntent.putExtra("review_picture_data", photoFile.getAbsolutePath());
                                LocalBroadcastManager.getInstance(KakaApp.getInstance()).sendBroadcast(sendIntent);
                            }
                        } else {
                            onPhotoFailed();
                        }
                    }
                };

                // The same vertical flip as the inline preview route in onPictureTaken.
                Matrix matrix = new Matrix();
                matrix.postScale(1, -1);
                image_rotate = Bitmap.createBitmap(image_rotate, 0, 0, image_rotate.getWidth(), image_rotate.getHeight(), matrix, true);

                final SharedPreferences sharedPreferences;

                if (activity != null) {
                    sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
                } else {
                    sharedPreferences = PreferenceManager.getDefaultSharedPreferences(KakaApp.getInstance());
                }

                final boolean isMirrorEnabled = sharedPreferences.getBoolean("preference_f_camera_mirror", true);
                final String dateStampFormat = sharedPreferences.getString("preference_stamp_dateformat", "preference_stamp_dateformat_none");
                final String timeStampFormat = sharedPreferences.getString("preference_stamp_timeformat", "preference_stamp_timeformat_none");
                final boolean isDateStampEnabled = !dateStampFormat.equals("preference_stamp_dateformat_none") || !timeStampFormat.equals("preference_stamp_timeformat_none");

                // A front-camera capture with mirroring off is flipped horizontally.
                if (isFrontCamera && !isMirrorEnabled) {
                    Bitmap mirroredBitmap = mirrorPhoto(null, image_rotate, null);
                    image_rotate = mirroredBitmap;
                }

                if (activity != null && activity.hasStickers()) {
                    Bitmap stickerBitmap = addStickers(null, image_rotate, null);
                    image_rotate = stickerBitmap;
                }
                if (isDateStampEnabled) {

                    Bitmap dateStampedBitmap = addDateStamp(null, image_rotate, null, new Date());
                    image_rotate = dateStampedBitmap;

                }
                if (sharedPreferences.getBoolean("preference_photo_watermark", false)) {

                    Bitmap watermarkedBitmap = addWatermark(null, image_rotate, null, isDateStampEnabled);
                    image_rotate = watermarkedBitmap;

                }

                ImageSaver.save(image_rotate, photoFile.getAbsolutePath(), onPhotoSavedCallback);

                scanMediaFile(photoFile);

                // Thumbnail at 1/14 per side using integer division; third-party mode gets the
                // full image instead.
                Bitmap thumbBitmap = Bitmap.createScaledBitmap(image_rotate, Math.round(image_rotate.getWidth() / 14),
                        Math.round(image_rotate.getHeight() / 14), true);

                if (PreferenceManager.getDefaultSharedPreferences(KakaApp.getInstance()).getBoolean("deal_with_third_party_camera_photo", false)) {
                    deliverResult(photoFile.getAbsolutePath(), image_rotate);
                } else {
                    deliverResult(photoFile.getAbsolutePath(), thumbBitmap);
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (activity != null) {
                        try {
                            final String fileName = FileNameUtil.newPhotoName();
                            final String albumName = activity.storage.getAlbumName();
                            lastSavedPath = activity.storage.createFile(fileName).getAbsolutePath();
                            MediaStoreUtil.copyImageToGallery(activity, tempPhotoPath, fileName, albumName);
                        } catch (Exception ignored) {

                        }
                    } else {
                        if (StorageHelper.useSystemCameraDir()) {
                            final String fileName = FileNameUtil.newPhotoName();
                            lastSavedPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "Camera" + File.separator + fileName;
                            MediaStoreUtil.copyImageToGallery(KakaApp.getInstance(), tempPhotoPath, fileName, "Camera");
                        } else {
                            final String fileName = FileNameUtil.newPhotoName();
                            lastSavedPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "kaka camera" + File.separator + fileName;
                            MediaStoreUtil.copyImageToGallery(KakaApp.getInstance(), tempPhotoPath, fileName, "kaka camera");
                        }
                    }
                }
                if (this.activity != null) {
                    this.activity.setSaving(false);
                } else {
                    LocalBroadcastManager.getInstance(KakaApp.getInstance()).sendBroadcast(new Intent("close_gallery_animation"));
                }
            } catch (Exception ignored) {
                onPhotoFailed();
            }
        } catch (OutOfMemoryError oome) {
            onPhotoFailed();
        }
    }

    /**
     * A photo could not be made or saved: the saving state ends and the user is told, on the UI
     * thread, as this may run on the GL thread.
     */
    final void onPhotoFailed() {
        final CameraMainActivity failed = this.activity;
        if (failed != null) {
            failed.setSaving(false);
            failed.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    ToastHelper.makeText(failed, failed.getResources().getString(R.string.failed_to_take_picture), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Clears the activity, context, recorders, HDR processor, display filter and save callback,
     * and destroys currentGlFilter. Capture calls made afterwards see a null activity.
     */
    public final void release() {
        if (this.activity != null) {
            this.activity = null;
        }
        if (this.appContext != null) {
            this.appContext = null;
        }
        if (this.currentGlFilter != null) {
            this.currentGlFilter.destroy();
            this.currentGlFilter = null;
        }
        if (this.mediaRecorder != null) {
            try {
                this.mediaRecorder.release();
            } catch (final Exception ex) {
            }
            this.mediaRecorder = null;
        }
        if (this.mediaMuxer != null) {
            this.mediaMuxer = null;
        }
        if (this.recorder != null) {
            this.recorder = null;
        }
        if (this.hdrProcessor != null) {
            this.hdrProcessor = null;
        }
        if (this.displayFilter != null) {
            this.displayFilter = null;
        }
        if (this.saveCallback != null) {
            this.saveCallback = null;
        }
    }

    /**
     * Composites the on-screen stickers onto the photo and returns a new bitmap of the same size
     * and config; the input bitmap is only read. The photo is either the given bitmap or data
     * decoded mutable and EXIF-rotated. Each sticker's matrix is mapped from screen to photo
     * coordinates for drawing and then mapped back, so the stickers on screen are unchanged.
     */
    final Bitmap addStickers(final byte[] data, Bitmap inBitmap, File tempFile) {
        Bitmap decodedBitmap;
        if (inBitmap != null) {
            decodedBitmap = inBitmap;
        } else {
            decodedBitmap = decodeBitmap(data, true);
            if (decodedBitmap == null && this.activity != null) {
                try {
                    ToastHelper.makeText(this.activity, this.activity.getResources().getString(R.string.failed_to_sticker_image),
                            Toast.LENGTH_SHORT).show();
                } catch (final Exception ex) {
                }
            }
            if (decodedBitmap != null) {
                decodedBitmap = rotateByExif(decodedBitmap, data, tempFile);
            }
        }
        if (decodedBitmap != null && this.activity != null) {
            final int degrees = activity.orientationListener.degrees;
            // At 0 degrees, a landscape-shaped photo is first turned 90 degrees to portrait.
            if (degrees == 0) {
                if (decodedBitmap.getWidth() > decodedBitmap.getHeight()) {
                    final Matrix matrix = new Matrix();
                    matrix.postRotate(90);
                    decodedBitmap = Bitmap.createBitmap(decodedBitmap, 0, 0, decodedBitmap.getWidth(), decodedBitmap.getHeight(), matrix, true);
                }
            }
            final WindowManager windowManager = this.activity.getWindowManager();
            final DisplayMetrics metrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(metrics);
            // The copy takes the decoded bitmap's config, and the photo is drawn into it before
            // any sticker.
            final Bitmap newBitmap = Bitmap.createBitmap(decodedBitmap.getWidth(), decodedBitmap.getHeight(), decodedBitmap.getConfig());
            final Canvas canvas = new Canvas(newBitmap);
            canvas.drawBitmap(decodedBitmap, 0.0f, 0.0f, null);
            final StickerView stickerView = this.activity.findViewById(R.id.sticker_view);
            final LinkedHashMap<Integer, Sticker> bank = stickerView.getBank();
            final int oriHeight = stickerView.getHeight();
            final int oriWidth = stickerView.getWidth();
            for (final Integer id : bank.keySet()) {
                final Sticker i = bank.get(id);
                final RectF rectF = i.rect;
                final float left = rectF.left;
                final float right = rectF.right;
                final float top = rectF.top;
                final float bottom = rectF.bottom;
                final float midX = rectF.centerX();
                final float midY = rectF.centerY();
                float scale;
                float dx;
                float dy;
                // The mapping depends on device orientation. At 90 and 270, stickers are scaled by
                // photo height over screen width, rotated about their centre and shifted. At 180,
                // they are rotated and their position is mirrored about the view, so a sticker
                // spanning left..right ends at (width - right) × scale. Other angles draw at
                // screen coordinates.
                if (degrees != 0) {
                    if (degrees == 90) {
                        scale = ((float) decodedBitmap.getHeight() / metrics.widthPixels);
                        i.matrix.postRotate(90.0f, midX, midY);
                        dy = (left - top) * scale;
                        dx = (oriHeight - bottom - left) * scale;
                    } else if (degrees == 180) {
                        scale = ((float) decodedBitmap.getWidth() / metrics.widthPixels);
                        dx = (oriWidth - right - left) * scale;
                        i.matrix.postRotate(180.0f, midX, midY);
                        dy = (oriHeight - bottom - top) * scale;
                    } else if (degrees == 270) {
                        scale = ((float) decodedBitmap.getHeight() / metrics.widthPixels);
                        i.matrix.postRotate(-90.0f, midX, midY);
                        dy = (oriWidth - right - top) * scale;
                        dx = (top - left) * scale;
                    } else {
                        scale = 1.0f;
                        dx = 0.0f;
                        dy = 0.0f;
                    }
                } else {
                    // Upright: only scaling by photo width over screen width. With a 3000-pixel
                    // photo and a 1080-pixel screen the scale is 2.78, so a sticker at screen x =
                    // 100 lands near x = 278.
                    scale = ((float) decodedBitmap.getWidth() / metrics.widthPixels);
                    dx = 0.0f;
                    dy = 0.0f;
                }
                // Scale and shift are applied after any rotation, and the steps after drawing undo
                // them in reverse order.
                i.matrix.postScale(scale, scale);
                i.matrix.postTranslate(dx, dy);
                canvas.drawBitmap(i.bitmap, i.matrix, null);
                i.matrix.postTranslate(-dx, -dy);
                i.matrix.postScale(1.0f / scale, 1.0f / scale);
                if (degrees == 0) {
                    continue;
                }
                if (degrees == 90) {
                    i.matrix.postRotate(-90.0f, midX, midY);
                } else if (degrees == 180) {
                    i.matrix.postRotate(-180.0f, midX, midY);
                } else {
                    if (degrees != 270) {
                        continue;
                    }
                    i.matrix.postRotate(90.0f, midX, midY);
                }
            }
            final ByteArrayOutputStream stream = new ByteArrayOutputStream();
            newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            decodedBitmap = newBitmap;
        }
        return decodedBitmap;
    }

    /**
     * A 0 coordinate moves in to offset, and any other value moves to 1 - offset; with offset
     * 0.09, 0 maps to 0.09 and 1 to 0.91.
     */
    private static float mirrorCoordinate(final float coord, final float offset) {
        if (coord == 0.0f) {
            return offset;
        }
        return 1.0f - offset;
    }

    /**
     * Decodes the full JPEG, mutable when asked so canvas steps can draw on it; inPurgeable is set
     * only on API 19 and below. Bytes that do not decode give null.
     */
    private static Bitmap decodeBitmap(final byte[] data, final boolean isMutable) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inMutable = isMutable;
        if (Build.VERSION.SDK_INT <= 19) {
            options.inPurgeable = true;
        }
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    /**
     * Decodes each frame on its own thread and waits for all of them. Only the frame at
     * centerNumber is mutable. An interrupt while joining, or any frame that fails to decode,
     * recycles every decoded bitmap and returns null. Otherwise the bitmaps come back in input
     * order, and an empty input gives an empty list.
     */
    private static List<Bitmap> decodeBurstFrames(final List<byte[]> dataList, final int centerNumber) {
        final BitmapFactory.Options options1 = new BitmapFactory.Options();
        options1.inMutable = true;
        final BitmapFactory.Options options2 = new BitmapFactory.Options();
        options2.inMutable = false;
        if (Build.VERSION.SDK_INT <= 19) {
            options1.inPurgeable = true;
            options2.inPurgeable = true;
        }
        final BitmapDecodeThread[] threads = new BitmapDecodeThread[dataList.size()];
        for (int i = 0; i < dataList.size(); ++i) {
            threads[i] = new BitmapDecodeThread(i == centerNumber ? options1 : options2, dataList.get(i));
        }
        for (int i = 0; i < dataList.size(); ++i) {
            threads[i].start();
        }
        boolean decodeErroToggle = true;
        try {
            for (int i = 0; i < dataList.size(); ++i) {
                threads[i].join();
            }
        } catch (final InterruptedException e) {
            decodeErroToggle = false;
        }
        final List<Bitmap> bitmaps = new ArrayList<>();
        for (int i = 0; i < dataList.size(); ++i) {
            if (!decodeErroToggle) {
                break;
            }
            final Bitmap bitmap = threads[i].decodedBitmap;
            // A null frame marks failure; it is still added, but the list is cleared below.
            if (bitmap == null) {
                decodeErroToggle = false;
            }
            bitmaps.add(bitmap);
        }
        if (!decodeErroToggle) {
            for (int i = 0; i < dataList.size(); ++i) {
                if (threads[i].decodedBitmap != null && !threads[i].decodedBitmap.isRecycled()) {
                    threads[i].decodedBitmap.recycle();
                    threads[i].decodedBitmap = null;
                }
            }
            bitmaps.clear();
            return null;
        }
        return bitmaps;
    }

    /**
     * Turns the image upright from the JPEG's EXIF orientation: 3 is 180°, 6 is 90° and 8 is 270°,
     * and any other value leaves it as is. API 24 and later read the bytes; below that only
     * tempFile is read, and without it the image comes back unchanged. A rotated copy replaces the
     * input and recycles it, and read errors return the image unrotated.
     */
    static Bitmap rotateByExif(Bitmap image, byte[] jpeg, File tempFile) {
        InputStream is = null;
        try {
            ExifInterface exif = null;
            // ExifInterface accepts an InputStream from API 24.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                is = new ByteArrayInputStream(jpeg);
                exif = new ExifInterface(is);
            } else {
                if (tempFile == null) {
                    return image;
                }
                exif = new ExifInterface(tempFile.getAbsolutePath());
            }
            final int tag = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
            boolean needed = false;
            final int degrees;
            if (tag == 3) {
                degrees = 180;
                needed = true;
            } else if (tag == 6) {
                degrees = 90;
                needed = true;
            } else if (tag == 8) {
                degrees = 270;
                needed = true;
            } else {
                degrees = 0;
            }
            if (needed) {
                final Matrix matrix = new Matrix();
                matrix.postRotate(degrees);
                final Bitmap oldImage = image;
                image = Bitmap.createBitmap(oldImage, 0, 0, oldImage.getWidth(), oldImage.getHeight(), matrix, true);
                if (image != oldImage) {
                    oldImage.recycle();
                }
            }
        } catch (IOException ex) {
        } catch (NoClassDefFoundError ndcdfe) {
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e7) {
                }
            }
        }
        return image;
    }

    /**
     * Draws the date and/or time right-aligned in white near the bottom-right corner, directly
     * onto the bitmap; the bitmap must therefore be mutable, and bitmaps decoded here are. The
     * text comes from the two stamp preferences, joined by a space.
     */
    final Bitmap addDateStamp(final byte[] data, Bitmap inBitmap, File tempFile, final Date pictureDate) {
        SharedPreferences sharedPreferences = null;
        if (this.activity != null) {
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.activity);
        } else {
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(KakaApp.getInstance());
        }
        Bitmap bitmap = null;
        if (inBitmap != null) {
            bitmap = inBitmap;
        } else {
            bitmap = decodeBitmap(data, true);
            if (bitmap == null && this.activity != null) {
                try {
                    ToastHelper.makeText(this.activity, this.activity.getResources().getString(R.string.failed_to_stamp),
                            Toast.LENGTH_SHORT).show();
                } catch (final Exception ex) {
                }
            }
            if (bitmap != null) {
                bitmap = rotateByExif(bitmap, data, tempFile);
            }
        }
        if (bitmap != null) {
            final String dateStampFormat = sharedPreferences.getString("preference_stamp_dateformat", "preference_stamp_dateformat_none");
            final String timeStampFormat = sharedPreferences.getString("preference_stamp_timeformat", "preference_stamp_timeformat_none");
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            final Canvas canvas = new Canvas(bitmap);
            final Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setTextAlign(Paint.Align.RIGHT);
            paint.setColor(Color.WHITE);
            // Sizes scale with the short side against a 288-pixel base. A 3000 × 4000 photo gives
            // 3000 / 288 ≈ 10.42, text size (int) (125 + 0.5) = 125 and margin (int) (83.3 + 0.5)
            // = 83, so the text ends at x = 2917 with its baseline at y = 3917.
            final float scale = (float) (width < height ? width : height) / 288.0f;
            paint.setTextSize((int) (12.0f * scale + 0.5f));
            final int offset = (int) (scale * 8.0f + 0.5f);
            final int left = width - offset;
            int bottom = height - offset;
            String dateToStamp = "";
            paint.setTextAlign(Paint.Align.RIGHT);
            if (!dateStampFormat.equals("preference_stamp_dateformat_none")) {
                final String s = dateStampFormat;
                int o = -1;
                // Matches the preference value by hash and then by equals. An unrecognised value
                // leaves o at -1, which falls to the locale's default date format.
                switch (s.hashCode()) {
                    case -1966818982: {
                        if (s.equals("preference_stamp_dateformat_ddmmyyyy")) {
                            o = 1;
                            break;
                        }
                        break;
                    }
                    case -34803366: {
                        if (s.equals("preference_stamp_dateformat_mmddyyyy")) {
                            o = 2;
                            break;
                        }
                        break;
                    }
                    case 2084430170: {
                        if (s.equals("preference_stamp_dateformat_yyyymmdd")) {
                            o = 0;
                            break;
                        }
                        break;
                    }
                }
                // The three known keys map to year/month/day, day/month/year and month/day/year
                // patterns in the default locale.
                switch (o) {
                    case 0: {
                        dateToStamp = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(pictureDate);
                        break;
                    }
                    case 1: {
                        dateToStamp = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(pictureDate);
                        break;
                    }
                    case 2: {
                        dateToStamp = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault()).format(pictureDate);
                        break;
                    }
                    default: {
                        dateToStamp = DateFormat.getDateInstance().format(pictureDate);
                        break;
                    }
                }
            }
            String timeToStamp = "";
            if (!timeStampFormat.equals("preference_stamp_timeformat_none")) {
                final String s = timeStampFormat;
                int o = -1;
                switch (s.hashCode()) {
                    case 2061556288: {
                        if (s.equals("preference_stamp_timeformat_12hour")) {
                            o = 0;
                            break;
                        }
                        break;
                    }
                    case 2092032481: {
                        if (s.equals("preference_stamp_timeformat_24hour")) {
                            o = 1;
                            break;
                        }
                        break;
                    }
                }
                // A 12-hour pattern with the AM/PM marker or a 24-hour pattern; unknown values use
                // the locale's default time format.
                switch (o) {
                    case 0: {
                        timeToStamp = new SimpleDateFormat("hh:mm:ss a", Locale.getDefault()).format(pictureDate);
                        break;
                    }
                    case 1: {
                        timeToStamp = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(pictureDate);
                        break;
                    }
                    default: {
                        timeToStamp = DateFormat.getTimeInstance().format(pictureDate);
                        break;
                    }
                }
            }
            if (dateToStamp.length() > 0 || timeToStamp.length() > 0) {
                String stampText = "";
                if (dateToStamp.length() > 0) {
                    stampText += dateToStamp;
                }
                if (timeToStamp.length() > 0) {
                    if (stampText.length() > 0) {
                        stampText += " ";
                    }
                    stampText += timeToStamp;
                }
                // With bottom alignment the baseline stays at bottom; only the top and centre
                // cases would move it.
                Alignment alignment = Alignment.ALIGNMENT_BOTTOM;
                float density;
                if (this.activity != null) {
                    density = this.activity.getResources().getDisplayMetrics().density;
                } else {
                    density = KakaApp.getInstance().getResources().getDisplayMetrics().density;
                }
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.BLACK);
                paint.setAlpha(64);
                paint.getTextBounds(stampText, 0, stampText.length(), this.textBounds);
                final int padding = (int) (2.0f * density + 0.5f);
                if (paint.getTextAlign() == Paint.Align.RIGHT || paint.getTextAlign() == Paint.Align.CENTER) {
                    float width_text = paint.measureText(stampText);
                    if (paint.getTextAlign() == Paint.Align.CENTER) {
                        width_text /= 2.0f;
                    }
                    textBounds.left = (int) (textBounds.left - width_text);
                    textBounds.right = (int) (textBounds.right - width_text);
                }
                textBounds.left += left - padding;
                textBounds.right += left + padding;
                int bl = -textBounds.top + padding - 1;
                if (alignment == Alignment.ALIGNMENT_TOP) {
                    int height_text = textBounds.bottom - textBounds.top + padding * 2;
                    textBounds.top = bottom - 1;
                    textBounds.bottom = textBounds.top + height_text;
                    bottom += bl;
                } else if (alignment == Alignment.ALIGNMENT_CENTRE) {
                    int height_text = textBounds.bottom - textBounds.top + padding * 2;
                    textBounds.top = (int) (((bottom - 1) + (textBounds.top + bottom -
                        padding)) * 0.5);
                    textBounds.bottom = textBounds.top + height_text;
                    bottom += (int) (bl * 0.5);
                } else {
                    textBounds.top += bottom - padding;
                    textBounds.bottom += padding + bottom;
                }

                // Only the text is painted, in white, at the right margin and the bottom baseline.
                paint.setColor(Color.WHITE);
                canvas.drawText(stampText, left, bottom, paint);

            }
        }
        return bitmap;
    }

    /**
     * Returns a new ARGB_8888 copy of the photo with a random logo near the bottom-right corner,
     * sized at three times the date-stamp text size. The input is drawn, not changed. With a
     * stamp, the logo's bottom sits a text size plus 5 dp above the photo's bottom; without one,
     * half a text size above.
     */
    final Bitmap addWatermark(final byte[] data, Bitmap inBitmap, File tempFile, final boolean isWithDateStamp) {
        Bitmap bitmap = null;
        if (inBitmap != null) {
            bitmap = inBitmap;
        } else {
            bitmap = decodeBitmap(data, true);
            if (bitmap == null && this.activity != null) {
                try {
                    ToastHelper.makeText(this.activity, this.activity.getResources().getString(R.string.failed_to_add_watermark),
                            Toast.LENGTH_SHORT).show();
                } catch (final Exception ex) {
                }
            }
            if (bitmap != null) {
                bitmap = rotateByExif(bitmap, data, tempFile);
            }
        }
        if (bitmap != null) {
            final int width = bitmap.getWidth();
            final int height = bitmap.getHeight();
            int image_size = width >= height ? height : width;
            // For 3000 × 4000 the text size is 125, the offset 83 and the logo 375 px; without a
            // stamp it spans x 2542 to 2917 and y 3563 to 3938.
            final float scale = (float) image_size / 288.0f;
            final int text_size = (int) (12.0f * scale + 0.5f);
            final int offset = (int) (scale * 8.0f + 0.5f);
            // nextInt(7) picks an index from 0 to 6, matching the array's seven entries.
            Bitmap watermarkImg = BitmapFactory.decodeResource(KakaApp.getInstance().getResources(), this.stickerIcons[random.nextInt(7)]);
            final int logoSize = text_size * 3;
            watermarkImg = Bitmap.createScaledBitmap(watermarkImg, logoSize, logoSize, true);
            final Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            final Canvas canvas = new Canvas(newBitmap);
            canvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
            if (isWithDateStamp) {
                canvas.drawBitmap(watermarkImg, null, new RectF(canvas.getWidth() - watermarkImg.getWidth() - offset, canvas.getHeight() - watermarkImg.getHeight() - text_size - DensityUtil.dp2px(KakaApp.getInstance(), 5.0f), canvas.getWidth() - offset, canvas.getHeight() - text_size - DensityUtil.dp2px(KakaApp.getInstance(), 5.0f)), null);
            } else {
                canvas.drawBitmap(watermarkImg, null, new RectF(canvas.getWidth() - watermarkImg.getWidth() - offset, canvas.getHeight() - watermarkImg.getHeight() - text_size / 2, canvas.getWidth() - offset, canvas.getHeight() - text_size / 2), null);
            }
            bitmap = newBitmap;
        }
        return bitmap;
    }

    /**
     * The external texture that the camera's SurfaceTexture feeds.
     */
    public final int getCameraTextureId() {
        return this.textureFilter.oesTexture.id;
    }

    /**
     * Allocates the reusable bitmap that captureSnapshot fills, sized to the current view, and
     * falls back to ARGB_4444 when ARGB_8888 does not fit. Call it after onSurfaceChanged, because
     * it reads viewWidth and viewHeight.
     */
    public final void createSnapshotBuffer() {
        try {
            this.snapshotBitmap = Bitmap.createBitmap(this.viewWidth, this.viewHeight, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            this.snapshotBitmap = Bitmap.createBitmap(this.viewWidth, this.viewHeight, Bitmap.Config.ARGB_4444);
        }
    }

    /**
     * Reads frameBuffer into the bitmap from createSnapshotBuffer, which must be called first, and
     * must run on the GL thread. It returns the same bitmap every time, so each call overwrites
     * what an earlier caller holds.
     */
    public final Bitmap captureSnapshot() {

        this.frameBuffer.bind();

        IntBuffer pixelBuffer = IntBuffer.allocate(this.viewWidth * this.viewHeight);
        GLES20.glReadPixels(0, 0, this.viewWidth, this.viewHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixelBuffer);

        this.snapshotBitmap.copyPixelsFromBuffer(IntBuffer.wrap(pixelBuffer.array()));

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

        return this.snapshotBitmap;
    }

    /**
     * Returns a vertically flipped copy; the source is left as is.
     */
    public final Bitmap flipBitmap(Bitmap bitmap) {
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), this.flipMatrix, true);
    }

    /**
     * The type is CONTROL_TYPE_RUN_RUNNABLE. The runnable runs on the
     * GL thread only when the next frame is drawn, at the end of onDrawFrame, so frameBuffer
     * already holds that frame.
     */
    public final void queueOnGlThread(Runnable runnable) {
        CommandEntry obj = this.messagePool.acquire();
        obj.type = CONTROL_TYPE_RUN_RUNNABLE;
        obj.payload = runnable;
        obj.extra = null;
        synchronized (this.runnableQueue) {
            this.runnableQueue.add(obj);
        }
    }

    /**
     * Vertical placements for the date stamp's box and baseline; addDateStamp uses
     * ALIGNMENT_BOTTOM.
     */
    public enum Alignment {
        ALIGNMENT_TOP,
        ALIGNMENT_CENTRE,
        ALIGNMENT_BOTTOM
    }

    /**
     * Decodes one burst frame. decodedBitmap is written on this thread and read after join(),
     * which makes the write visible to the reader; out of memory leaves it null, and
     * decodeBurstFrames treats that as failure.
     */
    static final class BitmapDecodeThread extends Thread {
        Bitmap decodedBitmap;
        final BitmapFactory.Options decodeOptions;
        final byte[] rawBytes;

        BitmapDecodeThread(final BitmapFactory.Options options, final byte[] bytes) {
            this.decodeOptions = options;
            this.rawBytes = bytes;
        }

        @Override
        public final void run() {
            try {
                decodedBitmap = BitmapFactory.decodeByteArray(rawBytes, 0, rawBytes.length, decodeOptions);
            } catch (OutOfMemoryError oome) {
            }
        }
    }

    /**
     * Receives a burst's JPEG frames; in the HDR path the first frame supplies the EXIF
     * orientation.
     */
    public interface PhotosReadyListener {
        void onPhotosReady(List<byte[]> frames);
    }

    /**
     * Capture events from CameraController; onPictureTaken receives the JPEG bytes.
     */
    public interface PictureCallback {
        void onShutter();

        void onPictureTaken(byte[] data);
    }

    /**
     * Pooled queue command: type selects the handler in drainQueue, and payload and extra carry
     * its data until they are cleared on return to the pool.
     */
    static final class CommandEntry {
        int type;
        Object payload;
        Object extra;
    }
}
