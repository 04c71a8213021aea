package com.camera.prettyeditor.pro.main.ui;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.base.common.toast.ToastHelper;
import com.camera.prettyeditor.pro.R;
import com.camera.prettyeditor.pro.main.camera.CameraController;
import com.camera.prettyeditor.pro.main.glessential.GLRender;
import com.camera.prettyeditor.pro.main.glessential.GLRootView;
import com.camera.prettyeditor.pro.main.glessential.PreviewController;
import com.camera.prettyeditor.pro.main.indicator.IndicatorState;
import com.camera.prettyeditor.pro.main.openglfilter.effect.EffectDirectories;
import com.camera.prettyeditor.pro.main.openglfilter.player.EffectSelector;
import com.camera.prettyeditor.pro.main.openglfilter.render.filter.base.GpuFilterGroup;
import com.camera.prettyeditor.pro.main.openglfilter.render.filter.group.EmptyFilterGroup;
import com.camera.prettyeditor.pro.main.sticker.StickerView;
import com.camera.prettyeditor.pro.main.ui.module.TakePhotoButton;
import com.camera.prettyeditor.pro.main.util.AlbumDirUtil;
import com.camera.prettyeditor.pro.main.util.FileNameUtil;
import com.image.singleselector.ShowProductionImageActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The camera screen: the live preview in R.id.preview and the controls around it. The preview
 * runs through PreviewController, which opens the camera and draws it with GLRender; the shutter,
 * the floating shutter and a tap on the preview take photos, which are saved to the album.
 */
public class CameraMainActivity extends AppCompatActivity {

    /**
     * How long the zoom or exposure message stays on the screen.
     */
    static final long MESSAGE_MS = 1000L;

    public static boolean useMediaCodecRecorder = true;
    public static boolean isRecording;
    /**
     * Free storage in megabytes; recording is refused below 10.
     */
    public static long availableStorage = Long.MAX_VALUE;
    /**
     * The screen's height over its width.
     */
    static double aspectRatio;
    /**
     * The bounds (left, top, right, bottom) of the touchRect that a tap inside finishes the capture.
     */
    static float lastTouchY;
    static float zoomLevel;
    static float pinchX;
    static float brightness;
    static boolean countdownMode;

    public PreviewController cameraController;
    public GLRender glRender;
    public GLRootView glSurfaceView;
    public DeviceOrientationListener orientationListener;
    public AlbumDirUtil storage;
    public File saveLocation;
    public boolean captureFromPreview;
    public boolean faceDetectEnabled;
    public boolean isAnimating;
    /**
     * Whether the screen is in a video mode (0 or 1): the shutter shows the record artwork.
     */
    public boolean hdrOn;
    public ImageView recordButton;
    public View switchCameraButton;
    public View galleryButton;
    public View modeSwitcher;
    public View settingsButton;
    public View speedBar;
    public ImageView filterButton;
    public ImageView ratioButton;
    public ImageView flashButton;

    TakePhotoButton takePhotoButton;
    ImageView thumbnailView;
    View bottomBar;
    View moreButton;
    View menuPanel;
    View previewFrame2;
    TextView messageView;
    CoolFloatingCameraButton floatingButton;
    StickerView stickerView;
    View horizontalScrollLayout;
    View proModeHideShowLayout;
    View hintIcon;
    View hintText;
    View hintView;
    List<String> menuItemStates;
    final RectF touchRect = new RectF();
    String currentSceneName;
    boolean filterPanelShown;
    boolean effectPanelShown;
    boolean overlayVisible;
    boolean captureBusy;
    boolean vignetteEnabled;
    boolean tiltShiftOn;
    boolean tiltLineShift;
    boolean proModeVisible;
    String lastPhotoPath;
    ToastHelper toast;
    final Handler uiHandler = new Handler(Looper.getMainLooper());
    private final Runnable hideMessage = new HideMessageRunnable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_main);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(getIntent().getAction())) {
            prefs.edit().putBoolean("deal_with_third_party_camera_photo", true).apply();
        }
        IndicatorState.currentIndex = prefs.getInt("indicator_select_index_when_finish", 2);
        aspectRatio = (double) getResources().getDisplayMetrics().heightPixels
                / getResources().getDisplayMetrics().widthPixels;
        menuItemStates = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.more_menu_states)));
        storage = new AlbumDirUtil();
        saveLocation = storage.getPath();
        orientationListener = new DeviceOrientationListener(this);

        previewFrame2 = findViewById(R.id.preview);
        stickerView = findViewById(R.id.sticker_view);
        takePhotoButton = findViewById(R.id.tpb);
        thumbnailView = findViewById(R.id.civ_gallery);
        switchCameraButton = findViewById(R.id.switch_camera);
        bottomBar = findViewById(R.id.bottom_bar);
        moreButton = findViewById(R.id.ib_more);
        messageView = findViewById(R.id.show_message);
        floatingButton = findViewById(R.id.floating_camera_button);

        glSurfaceView = findViewById(R.id.gl_root_view);
        cameraController = new PreviewController(this, glSurfaceView);
        glRender = cameraController.glRenderer;
        cameraController.touchListener = new CameraMainActivity$108(this);
        glSurfaceView.setOnSpreadHeightListener(new CameraMainActivity$117(this));

        takePhotoButton.setOnShutterClickListener(new CameraMainActivity$118(this));
        takePhotoButton.setOnZoomListener(new CameraMainActivity$119(this));
        takePhotoButton.setPressListener(new CameraMainActivity$121(this));
        floatingButton.setOnFloatingCBClickListener(new CameraMainActivity$127(this));
        initVideoControls();
    }

    @Override
    protected void onResume() {
        super.onResume();
        floatingButton.setVisibility(PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean("preference_floating_camera_button", false) ? View.VISIBLE : View.GONE);
        orientationListener.enable();
        glSurfaceView.onResume();
        faceEffect.onResume();
        CameraController camera = cameraController.cameraManager;
        if (camera.surfaceTexture != null && !camera.cameraOpened) {
            camera.openCamera(glRender.isFrontCamera);
            camera.startPreview();
        }
    }

    @Override
    protected void onPause() {
        orientationListener.disable();
        cameraController.cameraManager.releaseCamera();
        glSurfaceView.onPause();
        faceEffect.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        cameraController.releaseCamera();
        glRender.release();
        uiHandler.removeCallbacksAndMessages(null);
        releaseVideoControls();
        super.onDestroy();
    }

    /**
     * The shutter, the floating shutter and a tap with touch capture on all take the photo here.
     */
    public void startCapture() {
        CameraController camera = cameraController.cameraManager;
        if (camera != null && camera.cameraOpened) {
            camera.takePhoto();
        }
    }

    public void setSaving(boolean saving) {
        glRender.isCapturing = saving;
        galleryIdle = !saving;
    }

    public void showThumbnail(Bitmap bitmap) {
        thumbnailView.setImageBitmap(bitmap);
    }

    /**
     * A saved photo: remembered for the gallery button and announced for its review.
     */
    public void showReview(String path) {
        lastPhotoPath = path;
        Intent intent = new Intent("show_review_picture");
        intent.putExtra("review_picture_data", path);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    public void showReviewPicture(String path) {
        showReview(path);
    }

    public boolean hasStickers() {
        return stickerView != null && !stickerView.getBank().isEmpty();
    }

    public boolean isVignetteEnabled() {
        return vignetteEnabled;
    }

    public boolean isTiltShiftOn() {
        return tiltShiftOn;
    }

    public boolean isTiltLineShift() {
        return tiltLineShift;
    }

    public boolean isGridSelected() {
        return moreButton.isSelected();
    }

    boolean isProModeVisible() {
        return proModeVisible;
    }

    static boolean isCountdownMode() {
        return countdownMode;
    }

    /**
     * Shows a short message over the preview: the zoom ("x 1.5") or the exposure lock.
     */
    public void onPhotoSaved(String text) {
        runOnUiThread(new ShowMessageRunnable(text));
    }

    void hideBadgeText() {
        uiHandler.removeCallbacks(hideMessage);
        messageView.setVisibility(View.GONE);
    }

    void cancelToast() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    void hideMoreMenu() {
        moreButton.setSelected(false);
        if (menuPanel != null) {
            menuPanel.setVisibility(View.GONE);
        }
    }

    void restoreCaptureControls() {
        runOnUiThread(new CameraMainActivity$130(this));
    }

    public void onRecordingStarted() {
        isRecording = true;
    }

    public void onHdrFinished() {
    }

    public void stopAudioRecording() {
    }

    public void stopVideoRecording() {
    }

    void hidePanel() {
    }

    void finishCapture() {
    }

    void resetCameraFacing() {
    }

    void resetIsoPanel() {
    }

    void resetScenePanel() {
    }

    void resetColorPanel() {
    }

    void resetWhiteBalancePanel() {
    }

    void resetExposurePanel() {
    }

    void resetFocusPanel() {
    }

    static void onClickDownButton(CameraMainActivity activity) {
    }

    /**
     * The way the device is held, in steps of 90 degrees; photos taken from the preview are
     * turned by it.
     */
    public static final class DeviceOrientationListener extends OrientationEventListener {
        public int degrees;

        DeviceOrientationListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            if (orientation != ORIENTATION_UNKNOWN) {
                degrees = ((orientation + 45) / 90 * 90) % 360;
            }
        }
    }

    private final class ShowMessageRunnable implements Runnable {
        private final String text;

        ShowMessageRunnable(String text) {
            this.text = text;
        }

        @Override
        public void run() {
            messageView.setText(text);
            messageView.setVisibility(View.VISIBLE);
            uiHandler.removeCallbacks(hideMessage);
            uiHandler.postDelayed(hideMessage, MESSAGE_MS);
        }
    }

    private final class HideMessageRunnable implements Runnable {

        @Override
        public void run() {
            messageView.setVisibility(View.GONE);
        }
    }

    // Video recording: the held shutter, pause and resume, speed, size and the saved video.

    /**
     * The video speed: faster, normal or slower; exactly one is set.
     */
    public static boolean isGridEnabled;
    public static boolean isNormalSpeed = true;
    public static boolean isSlowSpeed;
    /**
     * A recording that can pause is running (isFlashOn), and it is paused (isActive).
     */
    static boolean isFlashOn;
    static boolean isActive;
    /**
     * Cleared while the camera switches; the thumbnail waits for it.
     */
    static boolean isFirstLaunch = true;
    static final int REQUEST_AUDIO_PERMISSION = 3;
    static final long BURST_INTERVAL_MS = 300L;
    boolean collageMode;
    boolean galleryIdle = true;
    boolean pendingImageSave;
    boolean indicatorClicked;
    boolean menuExpanded;
    boolean subMenuExpanded;
    long recordStartTime;
    int burstCount;
    Runnable shutterTimer;
    Drawable thumbnailBeforeRecording;
    ObjectAnimator recordAnimator;
    final Handler recordHandler = new RecordHandler();
    final Handler galleryHandler = new BurstHandler();
    private final Runnable recordTimer = new RecordTimeRunnable();
    private final BroadcastReceiver recordStateReceiver = new RecordStateReceiver();
    View progressBar;
    View videoSpeedLayout;
    TextView titleText;
    TextView recordTimeText;
    TextView speedFasterText;
    TextView speedNormalText;
    TextView speedSlowerText;
    ImageView videoSizeButton;
    ImageView uhdIcon;
    ImageView fhdIcon;
    ImageView hdIcon;
    ImageView square11Icon;
    ImageView vgaIcon;
    TextView uhdLabel;
    TextView fhdLabel;
    TextView hdLabel;
    TextView square11Label;
    TextView vgaLabel;

    private void initVideoControls() {
        progressBar = findViewById(R.id.video_progress);
        titleText = findViewById(R.id.take_photo_count);
        recordTimeText = findViewById(R.id.tv_video_time);
        menuPanel = findViewById(R.id.video_size_menu);
        videoSizeButton = findViewById(R.id.ib_video_size);
        videoSizeButton.setOnClickListener(new CameraMainActivity$114(this));
        int[] rows = {R.id.vidoe_size_uhd_layout, R.id.vidoe_size_fhd_layout, R.id.vidoe_size_hd_layout,
                R.id.vidoe_size_1_1_layout, R.id.vidoe_size_vga_layout};
        View.OnClickListener[] sizeListeners = {new CameraMainActivity$86(this), new CameraMainActivity$87(this),
                new HdSizeClickListener(this), new OneToOneSizeClickListener(this), new VgaSizeClickListener(this)};
        View[] items = new View[rows.length * 2];
        for (int i = 0; i < rows.length; i++) {
            ViewGroup row = findViewById(rows[i]);
            row.setOnClickListener(sizeListeners[i]);
            items[i] = row.getChildAt(0);
            items[rows.length + i] = row.getChildAt(1);
        }
        uhdIcon = (ImageView) items[0];
        fhdIcon = (ImageView) items[1];
        hdIcon = (ImageView) items[2];
        square11Icon = (ImageView) items[3];
        vgaIcon = (ImageView) items[4];
        uhdLabel = (TextView) items[5];
        fhdLabel = (TextView) items[6];
        hdLabel = (TextView) items[7];
        square11Label = (TextView) items[8];
        vgaLabel = (TextView) items[9];
        ViewGroup row = findViewById(R.id.video_speed_layout);
        videoSpeedLayout = row;
        speedBar = row;
        speedFasterText = (TextView) row.getChildAt(0);
        speedNormalText = (TextView) row.getChildAt(1);
        speedSlowerText = (TextView) row.getChildAt(2);
        speedFasterText.setOnClickListener(new FasterSpeedClickListener(this));
        speedNormalText.setOnClickListener(new NormalSpeedClickListener(this));
        speedSlowerText.setOnClickListener(new SlowerSpeedClickListener(this));
        (isGridEnabled ? speedFasterText : isSlowSpeed ? speedSlowerText : speedNormalText).performClick();
        refreshVideoSizeMenu();

        takePhotoButton.setOnRecordListener(new CameraMainActivity$120(this));
        thumbnailView.setOnClickListener(new CameraMainActivity$122(this));
        glRender.saveCallback = new VideoSavedCallback();
        IntentFilter filter = new IntentFilter("enable_pause_record_video");
        filter.addAction("end_record_video");
        LocalBroadcastManager.getInstance(this).registerReceiver(recordStateReceiver, filter);
    }

    private void releaseVideoControls() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(recordStateReceiver);
        recordHandler.removeCallbacksAndMessages(null);
        galleryHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Marks the size stored for the camera in use in the size menu and on its button.
     */
    void refreshVideoSizeMenu() {
        String size = PreferenceManager.getDefaultSharedPreferences(this).getString(
                glRender.isFrontCamera ? "front_camera_video_size" : "rear_camera_video_size", "video_size_hd");
        int chosen = Arrays.asList("video_size_uhd", "video_size_fhd", "video_size_hd", "video_size_1_1", "video_size_vga").indexOf(size);
        int[] buttons = {R.drawable.ic_video_uhd, R.drawable.ic_video_fhd, R.drawable.ic_video_hd, R.drawable.ic_video_1_1, R.drawable.ic_video_vga};
        int[] items = {R.drawable.ic_video_item_uhd, R.drawable.ic_video_item_fhd, R.drawable.ic_video_item_hd, R.drawable.ic_video_item_1_1, R.drawable.ic_video_item_vga};
        int[] selected = {R.drawable.ic_video_item_uhd_sel, R.drawable.ic_video_item_fhd_sel, R.drawable.ic_video_item_hd_sel, R.drawable.ic_video_item_1_1_sel, R.drawable.ic_video_item_vga_sel};
        ImageView[] icons = {uhdIcon, fhdIcon, hdIcon, square11Icon, vgaIcon};
        TextView[] labels = {uhdLabel, fhdLabel, hdLabel, square11Label, vgaLabel};
        for (int i = 0; i < icons.length; i++) {
            icons[i].setImageResource(i == chosen ? selected[i] : items[i]);
            labels[i].setTextColor(i == chosen ? Color.YELLOW : Color.WHITE);
        }
        if (chosen >= 0) {
            videoSizeButton.setImageResource(buttons[chosen]);
        }
    }

    static void access$35200(CameraMainActivity activity) {
        activity.refreshVideoSizeMenu();
    }

    /**
     * A recording neither starts nor ends paused.
     */
    static void access$37600() {
        isActive = false;
    }

    /**
     * Ends a burst.
     */
    static void access$22600(CameraMainActivity activity) {
        activity.galleryHandler.removeMessages(0);
        activity.burstCount = 0;
    }

    /**
     * Opens the viewer on the album the camera saves into.
     */
    static void access$35400(CameraMainActivity activity) {
        activity.startActivity(new Intent(activity, ShowProductionImageActivity.class)
                .putExtra("select_image_folder_path", activity.saveLocation.getPath()));
    }

    void requestAudioPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_AUDIO_PERMISSION);
    }

    boolean isShutterTimerRunning() {
        return shutterTimer != null;
    }

    void cancelShutterTimer() {
        uiHandler.removeCallbacks(shutterTimer);
        shutterTimer = null;
    }

    void cancelZoomTimer() {
        uiHandler.removeCallbacks(hideMessage);
    }

    void dismissPanels() {
        hideMoreMenu();
    }

    void enableMoreButton() {
        moreButton.setEnabled(true);
    }

    /**
     * Stops the recording time and hides it.
     */
    void cancelHideTimers() {
        uiHandler.removeCallbacks(recordTimer);
        findViewById(R.id.ll_video_time).setVisibility(View.GONE);
    }

    void resetProgressBar() {
        progressBar.animate().cancel();
        progressBar.setScaleX(1f);
        progressBar.setScaleY(1f);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * What 275: the shutter is still held, so the recording starts and its time runs.
     */
    private final class RecordHandler extends Handler {

        RecordHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what != 275) {
                return;
            }
            recordStartTime = System.currentTimeMillis();
            takePhotoButton.setImageResource(aspectRatio > 1.8 ? R.drawable.ic_record_end_s8 : R.drawable.ic_record_end);
            moreButton.setEnabled(false);
            cameraController.startRecording();
            if (isRecording) {
                findViewById(R.id.ll_video_time).setVisibility(View.VISIBLE);
                uiHandler.post(recordTimer);
            }
        }
    }

    /**
     * Shows the recorded time, less the pauses, once a second.
     */
    private final class RecordTimeRunnable implements Runnable {

        @Override
        public void run() {
            long end = isActive ? cameraController.recordDuration : System.currentTimeMillis();
            long seconds = Math.max(0L, end - cameraController.recordStartTime) / 1000L;
            recordTimeText.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
            uiHandler.postDelayed(this, 1000L);
        }
    }

    /**
     * What 0: one more photo of the burst while the shutter is held.
     */
    private final class BurstHandler extends Handler {

        BurstHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0 && pendingImageSave) {
                startCapture();
                titleText.setText(String.valueOf(++burstCount));
                titleText.setVisibility(View.VISIBLE);
                sendEmptyMessageDelayed(0, BURST_INTERVAL_MS);
            }
        }
    }

    /**
     * A video recording that can pause has started: the thumbnail becomes its pause button. At
     * the end the thumbnail and the controls hidden for the recording come back.
     */
    private final class RecordStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            isActive = false;
            isFlashOn = "enable_pause_record_video".equals(intent.getAction());
            if (isFlashOn) {
                thumbnailBeforeRecording = thumbnailView.getDrawable();
                thumbnailView.setImageResource(R.drawable.ic_video_play);
                return;
            }
            if (recordAnimator != null) {
                recordAnimator.cancel();
            }
            findViewById(R.id.ll_video_time).setAlpha(1f);
            thumbnailView.setImageDrawable(thumbnailBeforeRecording);
            switchCameraButton.setEnabled(true);
        }
    }

    /**
     * The video is saved: it opens in the video screen; a failed save (null) only ends saving.
     */
    private final class VideoSavedCallback implements FileNameUtil.VideoSavedListener {

        @Override
        public void onVideoSaved(String path) {
            setSaving(false);
            if (path != null) {
                runOnUiThread(new OpenVideoRunnable(CameraMainActivity.this, path));
            }
        }
    }

    // Face effects: an effect pack or the face-lift and big-eye levels drawn on the faces found.

    GpuFilterGroup faceEffect = new EmptyFilterGroup();

    /**
     * The preview draws the group of the pack in packDir; none (null) is the empty group. A pack
     * starts the face finder and hands it the preview frames.
     */
    void setFaceEffect(File packDir) {
        faceEffect = EffectSelector.select(packDir);
        faceDetectEnabled = !(faceEffect instanceof EmptyFilterGroup);
        if (faceDetectEnabled) {
            glRender.startFilter();
        }
        glRender.enqueueCameraFrame(2, faceEffect, null);
    }

    /**
     * The installed pack eyes<N>face<M> of the remembered big-eye and face-lift levels.
     */
    void applyFaceShapeLevels() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        setFaceEffect(new File(EffectDirectories.getLocalEffectDir(), "eyes" + prefs.getInt("preference_big_eyes_level", 0)
                + "face" + prefs.getInt("preference_facelift_level", 0)));
    }
}
