package com.camera.prettyeditor.pro.main.ui;

import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.common.toast.ToastHelper;
import com.base.common.util.StoreRater;
import com.camera.prettyeditor.pro.R;
import com.camera.prettyeditor.pro.main.camera.CameraController;
import com.camera.prettyeditor.pro.main.glessential.GLRender;
import com.camera.prettyeditor.pro.main.glessential.GLRootView;
import com.camera.prettyeditor.pro.main.glessential.PreviewController;
import com.camera.prettyeditor.pro.main.indicator.IndicatorState;
import com.camera.prettyeditor.pro.main.sticker.StickerView;
import com.camera.prettyeditor.pro.main.ui.adapter.ColorAdapter;
import com.camera.prettyeditor.pro.main.ui.adapter.FocusAdapter;
import com.camera.prettyeditor.pro.main.ui.adapter.ISOAdapter;
import com.camera.prettyeditor.pro.main.ui.adapter.MoreAdapter;
import com.camera.prettyeditor.pro.main.ui.adapter.SceneAdapter;
import com.camera.prettyeditor.pro.main.ui.adapter.WhiteBalanceAdapter;
import com.camera.prettyeditor.pro.main.ui.module.TakePhotoButton;
import com.camera.prettyeditor.pro.main.ui.seekbar.BubbleSeekBar;
import com.camera.prettyeditor.pro.main.util.AlbumDirUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
    TextView hintText;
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
        initProModeAndMoreMenu(prefs);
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
        moreMenuLayout.setVisibility(View.GONE);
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

    static void onClickDownButton(CameraMainActivity activity) {
    }

    // Pro mode panels, the more menu and the screen's layout (issue 8).

    /**
     * How long an open pro mode panel stays open without a touch.
     */
    static final long PANEL_HIDE_MS = 3000L;

    CameraLayoutAdjuster orientationHelper;
    MoreAdapter moreAdapter;
    View moreMenuLayout;
    AlertDialog morePanel;
    KeyguardManager screenLock;
    boolean isCollageMode;
    boolean menuExpanded;
    boolean subMenuExpanded;
    SceneAdapter sceneAdapter;
    WhiteBalanceAdapter whiteBalanceAdapter;
    ColorAdapter colorAdapter;
    ISOAdapter isoAdapter;
    FocusAdapter focusAdapter;
    final ArrayList<String> sceneItems = new ArrayList<>();
    final ArrayList<String> whiteBalanceItems = new ArrayList<>();
    final ArrayList<String> colorItems = new ArrayList<>();
    final ArrayList<String> isoItems = new ArrayList<>();
    final ArrayList<String> focusItems = new ArrayList<>();
    View sceneLayout;
    View whiteBalanceLayout;
    View colorLayout;
    View isoLayout;
    View exposureLayout;
    View focusLayout;
    ImageView sceneButton;
    ImageView whiteBalanceButton;
    ImageView colorButton;
    ImageView isoButton;
    ImageView exposureButton;
    ImageView focusButton;
    TextView sceneLabel;
    TextView whiteBalanceLabel;
    TextView colorLabel;
    TextView isoLabel;
    TextView exposureLabel;
    TextView focusLabel;
    RecyclerView sceneList;
    RecyclerView whiteBalanceList;
    RecyclerView colorList;
    RecyclerView isoList;
    RecyclerView focusList;
    BubbleSeekBar bubbleSeekBar;
    View bsbExposureLayout;
    HorizontalScrollView horizontalScrollView;
    /**
     * Set once the white balance tab has scrolled the tab row.
     */
    boolean isCapturing;
    boolean exposureScrollDone;
    boolean exposureAdjusting;
    boolean focusAdjusting;
    private Runnable pendingPanelAction;

    // Members of the screen's other parts that pro mode hides or resets, in their smallest form.
    static boolean fullScreenMode;
    ImageView beautyButton;
    View beautyButton2;
    View stickerButton;
    ImageView flashButton2;
    View bottomBarLayout;
    boolean isAutoFlash;

    private void initProModeAndMoreMenu(SharedPreferences prefs) {
        orientationHelper = new CameraLayoutAdjuster(this);
        screenLock = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        moreMenuLayout = findViewById(R.id.more_menu_layout);
        moreMenuLayout.setOnTouchListener(new CameraMainActivity$83(this));
        moreAdapter = new MoreAdapter(this);
        moreAdapter.setOnMenuItemClickListener(new MoreMenuItemClickListener(this));
        RecyclerView moreList = findViewById(R.id.more_menu_list);
        moreList.setLayoutManager(new GridLayoutManager(this, 4));
        moreList.setAdapter(moreAdapter);
        moreButton.setOnClickListener(new CameraMainActivity$115(this));

        beautyButton = findViewById(R.id.ib_compare);
        beautyButton2 = findViewById(R.id.ib_beauty);
        filterButton = findViewById(R.id.ib_filter);
        stickerButton = findViewById(R.id.ib_sticker);
        flashButton2 = findViewById(R.id.ib_led);
        bottomBarLayout = findViewById(R.id.night_bar_layout);

        horizontalScrollLayout = findViewById(R.id.pro_tab_row);
        horizontalScrollView = findViewById(R.id.pro_tab_scroll);
        proModeHideShowLayout = findViewById(R.id.pro_mode_hide_show_layout);
        hintIcon = findViewById(R.id.pro_hint_icon);
        hintView = findViewById(R.id.pro_hint_view);
        hintText = findViewById(R.id.pro_hint_text);
        hintIcon.setOnClickListener(new CameraMainActivity$76(this));
        hintView.setOnClickListener(new CameraMainActivity$77(this));
        findViewById(R.id.cancel_pro_mode).setOnClickListener(new CameraMainActivity$116(this));

        sceneLayout = findViewById(R.id.pro_scene_layout);
        sceneButton = findViewById(R.id.pro_scene_button);
        sceneLabel = findViewById(R.id.pro_scene_label);
        sceneList = findViewById(R.id.pro_scene_list);
        sceneAdapter = new SceneAdapter(this, sceneItems);
        sceneAdapter.attachTo(sceneList);
        sceneAdapter.setOnSceneSelectListener(new CameraMainActivity$58(this, prefs.edit()));
        sceneList.setOnTouchListener(new CameraMainActivity$59(this));
        sceneLayout.setOnClickListener(new CameraMainActivity$69(this, prefs));

        whiteBalanceLayout = findViewById(R.id.pro_white_balance_layout);
        whiteBalanceButton = findViewById(R.id.pro_white_balance_button);
        whiteBalanceLabel = findViewById(R.id.pro_white_balance_label);
        whiteBalanceList = findViewById(R.id.pro_white_balance_list);
        whiteBalanceAdapter = new WhiteBalanceAdapter(this, whiteBalanceItems);
        whiteBalanceAdapter.attachTo(whiteBalanceList);
        whiteBalanceAdapter.setOnWhiteBalanceSelectListener(new CameraMainActivity$60(this, prefs.edit()));
        whiteBalanceList.setOnTouchListener(new CameraMainActivity$61(this));
        whiteBalanceLayout.setOnClickListener(new CameraMainActivity$70(this, prefs));

        colorLayout = findViewById(R.id.pro_color_layout);
        colorButton = findViewById(R.id.pro_color_button);
        colorLabel = findViewById(R.id.pro_color_label);
        colorList = findViewById(R.id.pro_color_list);
        colorAdapter = new ColorAdapter(this, colorItems);
        colorAdapter.attachTo(colorList);
        colorAdapter.setOnColorSelectListener(new CameraMainActivity$63(this, prefs.edit()));
        colorList.setOnTouchListener(new CameraMainActivity$64(this));
        colorLayout.setOnClickListener(new CameraMainActivity$71(this, prefs));

        isoLayout = findViewById(R.id.pro_iso_layout);
        isoButton = findViewById(R.id.pro_iso_button);
        isoLabel = findViewById(R.id.pro_iso_label);
        isoList = findViewById(R.id.pro_iso_list);
        isoAdapter = new ISOAdapter(isoItems);
        isoAdapter.attachTo(isoList);
        isoAdapter.setOnIsoSelectListener(new CameraMainActivity$65(this, prefs.edit()));
        isoList.setOnTouchListener(new CameraMainActivity$66(this));
        isoLayout.setOnClickListener(new CameraMainActivity$72(this, prefs));

        exposureLayout = findViewById(R.id.pro_exposure_layout);
        exposureButton = findViewById(R.id.pro_exposure_button);
        exposureLabel = findViewById(R.id.pro_exposure_label);
        bsbExposureLayout = findViewById(R.id.bsb_exposure_layout);
        bubbleSeekBar = findViewById(R.id.bsb_exposure);
        exposureLayout.setOnClickListener(new CameraMainActivity$74(this));

        focusLayout = findViewById(R.id.pro_focus_layout);
        focusButton = findViewById(R.id.pro_focus_button);
        focusLabel = findViewById(R.id.pro_focus_label);
        focusList = findViewById(R.id.pro_focus_list);
        focusAdapter = new FocusAdapter(this, focusItems);
        focusAdapter.attachTo(focusList);
        focusAdapter.setOnFocusModeSelectListener(new CameraMainActivity$67(this, prefs.edit()));
        focusList.setOnTouchListener(new CameraMainActivity$68(this));
        focusLayout.setOnClickListener(new CameraMainActivity$75(this, prefs));
    }

    /**
     * The device was turned: the icons turn the other way, so that they stay upright.
     */
    void onDeviceTurned(int degrees) {
        orientationHelper.rotationOffset = degrees;
        orientationHelper.rotateIcons();
    }

    /**
     * Opens the pro mode panels and fills them from the camera and the saved settings.
     */
    static void setProModeVisible(CameraMainActivity activity) {
        activity.proModeVisible = true;
        countdownMode = false;
        activity.findViewById(R.id.pro_mode).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.cancel_pro_mode).setVisibility(View.VISIBLE);
        activity.uiHandler.post(new SetupControlsRunnable(activity));
    }

    /**
     * Closes the pro mode panels. Their button opens them again while the screen stays in pro
     * mode (index 5).
     */
    void enterProMode() {
        proModeVisible = false;
        countdownMode = true;
        hideOtherPanels();
        resetPanelStates();
        findViewById(R.id.pro_mode).setVisibility(View.GONE);
        findViewById(R.id.cancel_pro_mode).setVisibility(IndicatorState.getCurrentIndex() == 5 ? View.VISIBLE : View.GONE);
        beautyButton2.setVisibility(View.VISIBLE);
        filterButton.setVisibility(View.VISIBLE);
        stickerButton.setVisibility(View.VISIBLE);
        orientationHelper.updateFloatingCameraButton();
    }

    /**
     * Pro mode does not open while night mode is on.
     */
    static void access$33200(CameraMainActivity activity) {
        ToastHelper.makeText(activity, R.string.pro_not_in_night_mode, android.widget.Toast.LENGTH_SHORT).show();
    }

    /**
     * The camera back to the pro mode's saved settings, at no exposure compensation.
     */
    void resetCameraSettings() {
        CameraController camera = cameraController.cameraManager;
        camera.setExposureCompensation(0);
        camera.applyProSettings();
    }

    /**
     * The exposure bar over the camera's compensation range, in steps of exposureStep, at 0.
     */
    void setupExposureBar() {
        android.hardware.Camera camera = cameraController.cameraManager.camera;
        if (camera == null) {
            return;
        }
        android.hardware.Camera.Parameters params = camera.getParameters();
        int min = params.getMinExposureCompensation();
        int sections = params.getMaxExposureCompensation() - min;
        float step = cameraController.exposureStep;
        bubbleSeekBar.setOnProgressChangedListener(null);
        bubbleSeekBar.setup(min * step, (min + sections) * step, sections,
                new SeekBarSectionTextProvider(this, sections, min), 0f);
        bubbleSeekBar.setOnProgressChangedListener(new SeekBarProgressListener(this, sections, min));
    }

    static void refreshCameraPanels(CameraMainActivity activity) {
        activity.setupExposureBar();
    }

    /**
     * The preview ratio of a video size: "fs" for the 16:9 sizes, "1x1" and "4x3".
     */
    static String getAspectRatioFromPreset(String preset) {
        switch (preset) {
            case "video_size_1_1":
                return "1x1";
            case "video_size_vga":
                return "4x3";
            default:
                return "fs";
        }
    }

    static float formatValue(float value) {
        return Math.round(value * 10) / 10f;
    }

    static void afterWhiteBalanceTabClick(CameraMainActivity activity) {
        activity.isCapturing = true;
    }

    static void afterExposureTabClick(CameraMainActivity activity) {
        activity.exposureScrollDone = true;
    }

    /**
     * Shows the value hint and has the action close the open panel once it has gone untouched
     * for PANEL_HIDE_MS; each call starts that time again.
     */
    void runPanelAction(Runnable action) {
        hintText.setVisibility(View.VISIBLE);
        cancelPanelAction();
        pendingPanelAction = action;
        uiHandler.postDelayed(action, PANEL_HIDE_MS);
    }

    private void closePanel(View layout, ImageView button, int icon, View list, TextView label) {
        layout.setSelected(false);
        button.setImageResource(icon);
        list.setVisibility(View.GONE);
        label.setTextColor(0xFFFFFFFF);
    }

    void resetScenePanel() {
        closePanel(sceneLayout, sceneButton, R.drawable.ic_scene, sceneList, sceneLabel);
    }

    void resetWhiteBalancePanel() {
        closePanel(whiteBalanceLayout, whiteBalanceButton, R.drawable.ic_white_balance, whiteBalanceList, whiteBalanceLabel);
    }

    void resetColorPanel() {
        closePanel(colorLayout, colorButton, R.drawable.ic_color, colorList, colorLabel);
    }

    void resetIsoPanel() {
        closePanel(isoLayout, isoButton, R.drawable.ic_iso, isoList, isoLabel);
    }

    void resetExposurePanel() {
        closePanel(exposureLayout, exposureButton, R.drawable.ic_exposure_btn, bsbExposureLayout, exposureLabel);
    }

    void resetFocusPanel() {
        closePanel(focusLayout, focusButton, R.drawable.ic_focus, focusList, focusLabel);
    }

    /**
     * Closes whichever pro mode panel is open, with its hint.
     */
    void hideOtherPanels() {
        resetScenePanel();
        resetWhiteBalancePanel();
        resetColorPanel();
        resetIsoPanel();
        resetExposurePanel();
        resetFocusPanel();
        hidePanelHint();
    }

    private void cancelPanelAction() {
        if (pendingPanelAction != null) {
            uiHandler.removeCallbacks(pendingPanelAction);
        }
    }

    void resetPanelStates() {
        cancelPanelAction();
        exposureAdjusting = false;
        focusAdjusting = false;
    }

    void dismissPanels() {
        hideMoreMenu();
    }

    /**
     * Opens the more menu.
     */
    static void access$35300(CameraMainActivity activity) {
        activity.moreButton.setSelected(true);
        activity.moreMenuLayout.setVisibility(View.VISIBLE);
    }

    boolean isPopupShowing() {
        return morePanel != null && morePanel.isShowing();
    }

    void dismissPopup() {
        morePanel.dismiss();
    }

    void prepareForSettings() {
        hideMoreMenu();
    }

    /**
     * The gallery's light or dark theme.
     */
    void initThemePanel() {
        togglePreference("use_default_theme", true);
    }

    void initWatermarkPanel() {
        togglePreference("preference_photo_watermark", false);
    }

    /**
     * Touch capture: a tap on the preview takes the photo.
     */
    void initCaptureTypePanel() {
        toggleState(3);
    }

    /**
     * Whether a tap on the preview also meters the exposure there.
     */
    void initExposureMetering() {
        CameraController camera = cameraController.cameraManager;
        camera.meterOnTouch = !camera.meterOnTouch;
        menuItemStates.set(4, camera.meterOnTouch ? "metering" : "metering_off");
        moreAdapter.notifyDataSetChanged();
    }

    void initHdrModePanel() {
        toggleState(1);
    }

    /**
     * The panel of the menu's further switches: collage, night and video speed.
     */
    void initMoreMenuPanel() {
        morePanel = new AlertDialog.Builder(this)
                .setTitle(R.string.more_panel_title)
                .setItems(R.array.more_panel_items, new MorePanelClickListener())
                .show();
    }

    void openFacebook() {
        StoreRater.openStorePage(this, getPackageName());
    }

    void openTwitter() {
        StoreRater.openStorePage(this, getPackageName());
    }

    void openInstagram() {
        StoreRater.openStorePage(this, getPackageName());
    }

    void openLine() {
        StoreRater.openStorePage(this, getPackageName());
    }

    void openYoutube() {
        StoreRater.openStorePage(this, getPackageName());
    }

    void openWebsite() {
        StoreRater.openStorePage(this, getPackageName());
    }

    void showRateDialog() {
        StoreRater.openStorePage(this, getPackageName());
    }

    private void togglePreference(String key, boolean defaultValue) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefs.edit().putBoolean(key, !prefs.getBoolean(key, defaultValue)).apply();
    }

    /**
     * Turns a more menu switch ("x_on" / "x_off") over; one that is "x_useless" in this mode
     * stays as it is.
     */
    private void toggleState(int slot) {
        String state = menuItemStates.get(slot);
        String name = state.substring(0, state.lastIndexOf('_'));
        if (state.endsWith("_on")) {
            menuItemStates.set(slot, name + "_off");
        } else if (state.endsWith("_off")) {
            menuItemStates.set(slot, name + "_on");
        }
        moreAdapter.notifyDataSetChanged();
    }

    void hideExposurePanel() {
    }

    void exitFoodMode() {
    }

    void resetExposure() {
    }

    void setBeautyLevel(int level) {
    }

    /**
     * Closes a pro mode panel and its hint, when runPanelAction's time is up.
     */
    abstract class PanelAction implements Runnable {
        private final Runnable reset;

        PanelAction(Runnable reset) {
            this.reset = reset;
        }

        @Override
        public void run() {
            reset.run();
            hidePanelHint();
        }
    }

    final class SceneAction extends PanelAction {
        SceneAction(byte unused) {
            super(CameraMainActivity.this::resetScenePanel);
        }
    }

    final class WhiteBalanceAction extends PanelAction {
        WhiteBalanceAction(byte unused) {
            super(CameraMainActivity.this::resetWhiteBalancePanel);
        }
    }

    final class ColorAction extends PanelAction {
        ColorAction(byte unused) {
            super(CameraMainActivity.this::resetColorPanel);
        }
    }

    final class IsoAction extends PanelAction {
        IsoAction(byte unused) {
            super(CameraMainActivity.this::resetIsoPanel);
        }
    }

    final class ExposureAction extends PanelAction {
        ExposureAction(byte unused) {
            super(CameraMainActivity.this::resetExposurePanel);
        }
    }

    final class FocusAction extends PanelAction {
        FocusAction(byte unused) {
            super(CameraMainActivity.this::resetFocusPanel);
        }
    }

    private void hidePanelHint() {
        hintText.setVisibility(View.INVISIBLE);
        hintView.setVisibility(View.INVISIBLE);
    }

    /**
     * A pick in the more menu's further switches; collage also marks the screen's collage mode,
     * night and video speed keep their preference.
     */
    private final class MorePanelClickListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            int slot = getResources().getIntArray(R.array.more_panel_slots)[which];
            if (menuItemStates.get(slot).endsWith("_useless")) {
                return;
            }
            toggleState(slot);
            boolean on = menuItemStates.get(slot).endsWith("_on");
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).edit();
            if (slot == 9) {
                isCollageMode = on;
            } else if (slot == 12) {
                editor.putBoolean("preference_photo_night_scene", on).apply();
            } else {
                editor.putBoolean("preference_video_speed_value", on).apply();
            }
        }
    }

    /**
     * The way the device is held, in steps of 90 degrees; photos taken from the preview are
     * turned by it.
     */
    public static final class DeviceOrientationListener extends OrientationEventListener {
        public int degrees;

        private final CameraMainActivity activity;

        DeviceOrientationListener(CameraMainActivity activity) {
            super(activity);
            this.activity = activity;
        }

        @Override
        public void onOrientationChanged(int orientation) {
            if (orientation != ORIENTATION_UNKNOWN) {
                int turned = ((orientation + 45) / 90 * 90) % 360;
                if (turned != degrees) {
                    degrees = turned;
                    activity.onDeviceTurned(turned);
                }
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
}
