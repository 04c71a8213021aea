package com.camera.prettyeditor.pro.main.ui;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.base.common.toast.ToastHelper;
import com.camera.prettyeditor.pro.R;
import com.camera.prettyeditor.pro.main.camera.CameraController;
import com.camera.prettyeditor.pro.main.glessential.GLRender;
import com.camera.prettyeditor.pro.main.glessential.GLRootView;
import com.camera.prettyeditor.pro.main.glessential.PreviewController;
import com.camera.prettyeditor.pro.main.indicator.IndicatorScroller;
import com.camera.prettyeditor.pro.main.indicator.IndicatorState;
import com.camera.prettyeditor.pro.main.indicator.IndicatorView;
import com.camera.prettyeditor.pro.main.sticker.StickerView;
import com.camera.prettyeditor.pro.main.ui.adapter.MoreAdapter;
import com.camera.prettyeditor.pro.main.ui.module.PostureView;
import com.camera.prettyeditor.pro.main.ui.module.TakePhotoButton;
import com.camera.prettyeditor.pro.main.util.AlbumDirUtil;
import com.camera.prettyeditor.pro.main.util.BitmapBlurUtils;
import com.image.singleselector.ShowProductionImageActivity;
import com.image.singleselector.entry.ImageListLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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

    public static boolean recordWithAudio;
    public static boolean useMediaCodecRecorder;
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
    public ImageView switchCameraButton;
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
    final Handler uiHandler = new CameraMainActivity$79(this, Looper.getMainLooper());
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
        setupModeControls(prefs);
    }

    @Override
    protected void onResume() {
        super.onResume();
        floatingButton.setVisibility(PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean("preference_floating_camera_button", false) ? View.VISIBLE : View.GONE);
        orientationListener.enable();
        glSurfaceView.onResume();
        CameraController camera = cameraController.cameraManager;
        if (camera.surfaceTexture != null && !camera.cameraOpened) {
            camera.openCamera(glRender.isFrontCamera);
            camera.startPreview();
        }
    }

    @Override
    protected void onPause() {
        orientationListener.disable();
        timeoutHandler.removeMessages(273);
        cameraController.cameraManager.releaseCamera();
        glSurfaceView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        cameraController.releaseCamera();
        glRender.release();
        uiHandler.removeCallbacksAndMessages(null);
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

    // Camera screen II: camera switch, flash, ratio, lenses, exposure, shooting modes,
    // permissions, idle tip, home button and thumbnail.

    static final int REQUEST_CAMERA = 1;
    static final int REQUEST_AUDIO = 2;
    /**
     * The idle time after which the sleep tip shows (timeoutHandler message 273).
     */
    static final long IDLE_MS = 3 * 60 * 1000L;
    /**
     * The camera is ready for the buttons: clear while a camera switch runs.
     */
    static boolean isFirstLaunch;
    /**
     * The photo mode's ratio: 16:9 (full screen) when set, 4:3 when clear.
     */
    static boolean fullScreenMode;
    /**
     * A recording is under way (its pause button is live); isActive: it is paused.
     */
    static boolean isFlashOn;
    static boolean isActive;
    static boolean useGlRecorder;

    IndicatorView indicatorView;
    IndicatorScroller indicatorScroller;
    DeviceOrientationListener orientationHelper;
    final Handler delayHandler = new Handler(Looper.getMainLooper());
    final Handler timeoutHandler = new Handler(Looper.getMainLooper(), new IdleTimeoutCallback());
    MoreAdapter moreAdapter;
    PostureView posture;
    ImageView blurView;
    TextView cameraLabel;
    View maskView;
    View focusLayout;
    View flashButton3;
    ImageView postureButton;
    View controlLayout;
    View videoSpeedLayout;
    ImageView colorTempButton;
    View beautyButton2;
    View stickerButton;
    View bottomBarLayout;
    View collageIndicator;
    View rightPanel;
    View sleepTipView;
    ImageView flashButton2;
    ImageView rearCameraIcon;
    ImageView frontCameraIcon;
    ImageView exposureLockButton;
    SeekBar exposureSeekBar;
    View brightnessIcon;
    View exposureIconBottom;
    ObjectAnimator recordAnimator;
    Bitmap previewFrame;
    Bitmap renderTarget;
    String flashMode;
    String flashMode2;
    long lastRotateTime;
    long lastActivityTime;
    boolean isFlagO;
    boolean isBusy;
    boolean isBusy2;
    boolean indicatorClicked;
    boolean maskPending;
    boolean needsReopen;
    boolean isSceneReady = true;
    boolean isHdrWaiting;
    boolean menuExpanded;
    boolean subMenuExpanded;
    boolean isCapturing2;
    boolean foodModeEnabled;
    boolean collageMode;
    boolean effectMode;
    boolean photoRatioSet;
    boolean squareRatioSet;
    boolean foodRatioSet;
    boolean proRatioSet;
    boolean galleryIdle = true;
    boolean rearCameraSelected = true;
    boolean rearCameraAlt;
    boolean frontCameraAlt;
    boolean frontCameraSelected = true;
    boolean frontCameraFlag;

    /**
     * Finds the controls of this part of the screen and sets their listeners, the flash modes and
     * the ratio of the chosen shooting mode.
     */
    private void setupModeControls(SharedPreferences prefs) {
        isFirstLaunch = true;
        fullScreenMode = prefs.getBoolean("is_ratio_fs_when_exit_app", false);
        prefs.edit().remove("is_ratio_fs_when_exit_app").apply();
        flashMode = prefs.getString("preference_flash", "flash_off");
        flashMode2 = prefs.getString("preference_front_flash", "front_flash_off");
        orientationHelper = orientationListener;
        moreAdapter = new MoreAdapter(menuItemStates);
        indicatorView = findViewById(R.id.indicator_view);
        indicatorScroller = findViewById(R.id.indicator_scroller);
        posture = findViewById(R.id.posture_view);
        blurView = findViewById(R.id.blur_view);
        cameraLabel = findViewById(R.id.camera_label);
        maskView = findViewById(R.id.iv_blur_mask);
        focusLayout = findViewById(R.id.focus_layout);
        flashButton3 = findViewById(R.id.posture_exit);
        postureButton = findViewById(R.id.ib_posture);
        controlLayout = findViewById(R.id.control_layout);
        videoSpeedLayout = findViewById(R.id.video_speed_layout);
        colorTempButton = findViewById(R.id.ib_color_temperature);
        beautyButton2 = findViewById(R.id.ib_beauty);
        stickerButton = findViewById(R.id.ib_sticker);
        bottomBarLayout = findViewById(R.id.night_bar);
        collageIndicator = findViewById(R.id.rl_collage_indicator);
        sleepTipView = findViewById(R.id.sleep_tip);
        filterButton = findViewById(R.id.ib_filter);
        ratioButton = findViewById(R.id.ib_ratio);
        flashButton = findViewById(R.id.ib_flash);
        flashButton2 = findViewById(R.id.ib_led);
        rearCameraIcon = findViewById(R.id.rear_zoom);
        frontCameraIcon = findViewById(R.id.front_zoom);
        exposureLockButton = findViewById(R.id.ib_exposure_lock);
        exposureSeekBar = findViewById(R.id.sb_exposure);
        brightnessIcon = findViewById(R.id.exposure_icon_top);
        exposureIconBottom = findViewById(R.id.exposure_icon_bottom);
        horizontalScrollLayout = findViewById(R.id.pro_tab_layout);
        proModeHideShowLayout = findViewById(R.id.pro_hide_show_layout);
        hintIcon = findViewById(R.id.pro_hint_icon);
        hintText = findViewById(R.id.pro_hint_text);
        hintView = findViewById(R.id.pro_hint_view);

        cameraController.gestureListener = new CameraMainActivity$109(this);
        indicatorView.setIndexChangeListener(new CameraMainActivity$80(this));
        indicatorView.setOnClickListener(new IndicatorTapListener());
        indicatorScroller.setScrollFinishedListener(new CameraMainActivity$81(this));
        switchCameraButton.setOnClickListener(new CameraMainActivity$107(this));
        flashButton.setOnClickListener(new CameraMainActivity$110(this));
        flashButton2.setOnClickListener(new CameraMainActivity$111(this));
        findViewById(R.id.ib_homepage).setOnClickListener(new CameraMainActivity$112(this));
        ratioButton.setOnClickListener(new CameraMainActivity$113(this));
        thumbnailView.setOnClickListener(new CameraMainActivity$122(this));
        rearCameraIcon.setOnClickListener(new CameraMainActivity$12(this));
        frontCameraIcon.setOnClickListener(new FrontCameraClickListener(this));
        exposureLockButton.setOnClickListener(new CameraMainActivity$129(this));
        exposureSeekBar.setOnSeekBarChangeListener(new ExposureStepListener());
        sleepTipView.setOnClickListener(new SleepTipClickListener(this));
        maskView.setOnTouchListener(new CameraMainActivity$82(this));
        blurView.setOnTouchListener(new CameraMainActivity$85(this));
        findViewById(R.id.pro_mode).setOnTouchListener(new CameraMainActivity$137(this));

        int index = IndicatorState.getCurrentIndex();
        hdrOn = index < 2;
        cameraController.cameraManager.ratio = index < 2 ? getImageSize() : index == 2 ? (fullScreenMode ? "fs" : "4x3") : index == 3 ? "1x1" : "4x3";
        ratioButton.setImageResource(fullScreenMode ? R.drawable.ic_ratio_fs : R.drawable.ic_ratio_4x3);
        ratioButton.setVisibility(index == 2 ? View.VISIBLE : View.GONE);
        indicatorView.updateColors();
        updateModeViews();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestCameraPermissions();
        }
    }

    static void win(CameraMainActivity activity, int mode) {
        access$34900(activity, mode);
    }

    /**
     * Switches to the other camera behind the blurred last frame ($135); mode 0 is the button,
     * 1 and 2 a swipe up or down.
     */
    static void access$34900(CameraMainActivity activity, int mode) {
        isFirstLaunch = false;
        activity.isBusy = true;
        activity.lastRotateTime = System.currentTimeMillis();
        activity.glRender.queueOnGlThread(new CameraMainActivity$135(activity, mode));
    }

    /**
     * Starts a mode or ratio change: the next frame drawn is grabbed on the GL thread and the
     * blurred mask goes up over the preview.
     */
    static void access$31800(CameraMainActivity activity) {
        activity.glRender.queueOnGlThread(new MaskDisplayRunnable(activity));
    }

    static void access$35700(CameraMainActivity activity, Bitmap frame) {
        activity.blurView.setImageBitmap(BitmapBlurUtils.blur(activity, frame, 20, 0.25f));
    }

    static void access$35800(CameraMainActivity activity) {
        activity.runOnUiThread(new FadeLabelRunnable(activity, activity.cameraLabel));
    }

    static void access$35900(CameraMainActivity activity) {
    }

    /**
     * The flash buttons for the new camera: the rear flash with its mode, or the front screen
     * light with the camera's flash off.
     */
    static void access$36000(CameraMainActivity activity) {
        activity.updateModeViews();
        if (activity.glRender.isFrontCamera) {
            new FlashOffRunnable(activity).run();
        } else {
            new CameraMainActivity$10(activity).run();
        }
    }

    /**
     * The new camera opens at 1x: the lens buttons say so.
     */
    static void access$36100(CameraMainActivity activity) {
        activity.rearCameraSelected = true;
        activity.rearCameraAlt = false;
        activity.frontCameraAlt = false;
        activity.frontCameraSelected = true;
        activity.frontCameraFlag = false;
        activity.rearCameraIcon.setImageResource(R.drawable.ic_rear_camera_faous_1x);
        activity.frontCameraIcon.setImageResource(R.drawable.ic_front_camera_faous_1x);
    }

    /**
     * The new camera's exposure is not locked.
     */
    static void access$36200(CameraMainActivity activity) {
        activity.exposureLockButton.setSelected(false);
        activity.exposureLockButton.setImageResource(R.drawable.exposure_unlocked);
    }

    static void access$35200(CameraMainActivity activity) {
    }

    static void access$33400(CameraMainActivity activity) {
        activity.isBusy = false;
    }

    /**
     * The front screen light at LED strength: the exposure is raised.
     */
    static void access$35100(CameraMainActivity activity) {
        activity.runOnUiThread(new CameraMainActivity$8(activity, 0));
    }

    /**
     * Leaving for the home page: the idle timer stops.
     */
    static void access$16400(CameraMainActivity activity) {
        activity.timeoutHandler.removeMessages(273);
    }

    /**
     * Opens the viewer on the album's photos and videos, the newest first.
     */
    static void access$35400(CameraMainActivity activity) {
        File[] files = activity.storage.getPath().listFiles();
        if (files == null || files.length == 0) {
            return;
        }
        Arrays.sort(files, new OldestFirst());
        ArrayList<String> paths = new ArrayList<>();
        for (File file : files) {
            if (file.isFile()) {
                paths.add(file.getAbsolutePath());
            }
        }
        ImageListLoader.setImagePaths(paths);
        Intent intent = new Intent(activity, ShowProductionImageActivity.class);
        intent.putExtra("select_image_from_where", "select_image_from_main");
        intent.putExtra("select_image_folder_path", activity.storage.getPath().getAbsolutePath());
        activity.startActivity(intent);
    }

    static Map<String, Integer> buildFlashIconMap() {
        Map<String, Integer> icons = new HashMap<>();
        icons.put("flash_off", R.drawable.ic_flash_off);
        icons.put("flash_auto", R.drawable.ic_flash_auto);
        icons.put("flash_on", R.drawable.ic_flash_on);
        icons.put("flash_torch", R.drawable.ic_flash_torch);
        return icons;
    }

    /**
     * The shape of the video of the chosen size.
     */
    String getImageSize() {
        return "fs";
    }

    /**
     * Sets the shape of the preview and the photos: the camera reopens with sizes of that shape
     * once the preview has stopped (uiHandler message 1).
     */
    void applyRatio(String ratio) {
        cameraController.cameraManager.ratio = ratio;
        needsReopen = true;
        uiHandler.sendEmptyMessage(1);
    }

    void reopenCamera() {
        CameraController camera = cameraController.cameraManager;
        camera.releaseCamera();
        camera.openCamera(glRender.isFrontCamera);
        camera.startPreview();
        new CameraMainActivity$10(this).run();
    }

    /**
     * The shutter's artwork (record in the video modes), the flash buttons of the open camera and
     * its lens button.
     */
    void updateModeViews() {
        takePhotoButton.setImageResource(hdrOn ? R.drawable.ic_record : R.drawable.ic_take_photo);
        boolean front = glRender.isFrontCamera;
        flashButton.setVisibility(front ? View.GONE : View.VISIBLE);
        flashButton2.setVisibility(front ? View.VISIBLE : View.GONE);
        Integer icon = buildFlashIconMap().get(flashMode);
        flashButton.setImageResource(foodModeEnabled ? ("flash_torch".equals(flashMode) ? R.drawable.ic_food_flash_torch : R.drawable.ic_food_flash_off)
                : hdrOn && !"flash_torch".equals(flashMode) || icon == null ? R.drawable.ic_flash_off : icon);
        updateZoomLensVisibility();
    }

    void toggleHdr() {
        hdrOn = !hdrOn;
        if (hdrOn && !"flash_torch".equals(flashMode) && !"flash_off".equals(flashMode)) {
            flashMode = "flash_off";
            new CameraMainActivity$10(this).run();
        }
        updateModeViews();
    }

    void applyShortVideoLayout() {
        updateModeViews();
    }

    void applyVideoLayout() {
        updateModeViews();
    }

    void applyPhotoLayout() {
        updateModeViews();
    }

    void applySquareLayout() {
        updateModeViews();
    }

    void applyFoodLayout() {
        updateModeViews();
    }

    void applyProModeLayout() {
        updateModeViews();
    }

    /**
     * Food mode: the flash is off or the torch, as last chosen there.
     */
    void enableFoodMode() {
        foodModeEnabled = true;
        flashMode = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("preference_open_torch_in_food", false)
                ? "flash_torch" : "flash_off";
        new CameraMainActivity$10(this).run();
        updateModeViews();
    }

    void exitFoodMode() {
        if (foodModeEnabled) {
            foodModeEnabled = false;
            flashMode = PreferenceManager.getDefaultSharedPreferences(this).getString("preference_flash", "flash_off");
            new CameraMainActivity$10(this).run();
            updateModeViews();
        }
    }

    void resetProMode() {
        proModeVisible = true;
    }

    /**
     * Called while pro mode shows, on leaving it.
     */
    void enterProMode() {
        proModeVisible = false;
    }

    void disableNightMode() {
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("preference_photo_night_scene", false).apply();
    }

    void updateIndicatorColors() {
        indicatorView.updateColors();
    }

    void enableCaptureButton() {
        takePhotoButton.setEnabled(true);
    }

    void cancelAnimators() {
        maskView.animate().cancel();
    }

    /**
     * Only the open camera's lens button shows.
     */
    void updateZoomLensVisibility() {
        rearCameraIcon.setVisibility(glRender.isFrontCamera ? View.GONE : View.VISIBLE);
        frontCameraIcon.setVisibility(glRender.isFrontCamera ? View.VISIBLE : View.GONE);
    }

    /**
     * The exposure bar covers the camera's compensation range, at its current value.
     */
    void setupExposureBar() {
        CameraController.ExposureInfo info = cameraController.cameraManager.getExposureInfo();
        isHdrWaiting = info != null;
        if (info != null) {
            exposureSeekBar.setMax(info.max - info.value);
            exposureSeekBar.setProgress(cameraController.cameraManager.camera.getParameters().getExposureCompensation() - info.value);
        }
    }

    /**
     * Leaving the screen light at LED strength: the exposure goes back to neutral.
     */
    void resetExposure() {
        setupExposureBar();
        CameraController.ExposureInfo info = cameraController.cameraManager.getExposureInfo();
        if (info != null) {
            runOnUiThread(new ExposureRunnable(this, -info.value));
        }
        flashButton2.setSelected(false);
    }

    /**
     * The second tap on the exposure lock: the exposure follows the scene again.
     */
    void releaseCamera() {
        exposureLockButton.setSelected(false);
        exposureLockButton.setImageResource(R.drawable.exposure_unlocked);
        cameraController.toggleExposureLock();
        exposureSeekBar.setVisibility(View.VISIBLE);
        brightnessIcon.setVisibility(View.VISIBLE);
        exposureIconBottom.setVisibility(View.VISIBLE);
    }

    boolean isPanelVisible() {
        return isAnimating;
    }

    boolean isPanelShowing() {
        return isAnimating;
    }

    void requestCameraPermissions() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
    }

    void requestAudioPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_AUDIO);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (requestCode == REQUEST_CAMERA && !granted) {
            showCameraPermissionDialog();
        } else if (requestCode == REQUEST_AUDIO && !granted) {
            ToastHelper.makeText(this, R.string.microphone_permission_denied_forever_message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Tells why the camera is needed: OK asks again ($84), cancel closes ($131).
     */
    void showCameraPermissionDialog() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_camera_permission);
        TextView ok = dialog.findViewById(R.id.permission_ok);
        TextView cancel = dialog.findViewById(R.id.permission_cancel);
        ok.setOnClickListener(new CameraMainActivity$84(this, dialog));
        ok.setOnTouchListener(new TextTouchListener(this, ok));
        cancel.setOnClickListener(new CameraMainActivity$131(this, dialog));
        cancel.setOnTouchListener(new TextTouchListener(this, cancel));
        dialog.show();
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        lastActivityTime = System.currentTimeMillis();
        timeoutHandler.removeMessages(273);
        timeoutHandler.sendEmptyMessageDelayed(273, IDLE_MS);
    }

    void refreshPreview() {
    }

    void disableNoiseReduction() {
    }

    void resetModeUi() {
    }

    void hideCollage() {
    }

    void resetCollage() {
    }

    void resetEffectViews() {
    }

    void resetEffectState() {
    }

    void recoverPosture() {
    }

    void enableTiltShift() {
    }

    void resetBottomPanels() {
    }

    void updateFilterOffset() {
    }

    void updateVideoSizeIcons() {
    }

    void cancelZoomTimer() {
    }

    void resetCameraSettings() {
    }

    void cancelHideTimers() {
    }

    void resetProgressBar() {
    }

    void enableMoreButton() {
    }

    void dismissPanels() {
    }

    /**
     * A tap on a mode's name: the mask goes up before the indicator moves.
     */
    private final class IndicatorTapListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            indicatorClicked = false;
            access$31800(CameraMainActivity.this);
        }
    }

    /**
     * The exposure bar: each step the user moves it is the compensation over the lowest one.
     */
    private final class ExposureStepListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                runOnUiThread(new ExposureRunnable(CameraMainActivity.this, progress));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            if (!isHdrWaiting) {
                setupExposureBar();
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * Message 273: the screen has been idle; the sleep tip shows.
     */
    private final class IdleTimeoutCallback implements Handler.Callback {

        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 273) {
                sleepTipView.setVisibility(View.VISIBLE);
                return true;
            }
            return false;
        }
    }

    private static final class OldestFirst implements Comparator<File> {

        @Override
        public int compare(File a, File b) {
            return Long.compare(a.lastModified(), b.lastModified());
        }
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

        /**
         * Listens again from now, after a mode or camera change.
         */
        void reset() {
            disable();
            enable();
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
}
