/*
 * Runs the camera screen: PreviewController opens the camera and draws it through GLRender into
 * the GL root view, and this activity wires every control around that preview to it. onCreate
 * builds the controller, then runs initVideoControls, setupCaptureModes, setupFilterPanel,
 * setupModeControls, initProModeAndMoreMenu and setupFaceEffectList, in that order because later
 * steps reuse views and objects that earlier ones set. A capture goes through startCapture, then
 * startModeCapture (shutter timer, collage cell, HDR burst), and only then
 * CameraController.takePhoto. Filters, beauty and face effects go to the renderer, while pro
 * settings go to the camera. State is shared through instance flags, static flags, the string
 * slots of menuItemStates, default shared preferences and main-looper handlers, whose pending work
 * onPause and onDestroy remove.
 */
package com.camera.prettyeditor.pro.main.ui;

import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.Manifest;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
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
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.base.common.toast.ToastHelper;
import com.base.common.util.StoreRater;
import com.camera.prettyeditor.pro.R;
import com.camera.prettyeditor.pro.main.camera.CameraController;
import com.camera.prettyeditor.pro.main.database.FilterDatabaseHelper;
import com.camera.prettyeditor.pro.main.filter.base.BaseFilter;
import com.camera.prettyeditor.pro.main.filter.helper.FilterHelper;
import com.camera.prettyeditor.pro.main.filter.helper.FilterType;
import com.camera.prettyeditor.pro.main.glessential.GLRender;
import com.camera.prettyeditor.pro.main.glessential.GLRootView;
import com.camera.prettyeditor.pro.main.glessential.PreviewController;
import com.camera.prettyeditor.pro.main.indicator.IndicatorScroller;
import com.camera.prettyeditor.pro.main.indicator.IndicatorState;
import com.camera.prettyeditor.pro.main.indicator.IndicatorView;
import com.camera.prettyeditor.pro.main.openglfilter.effect.EffectDirectories;
import com.camera.prettyeditor.pro.main.openglfilter.effect.EffectRegistry;
import com.camera.prettyeditor.pro.main.openglfilter.player.EffectSelector;
import com.camera.prettyeditor.pro.main.openglfilter.render.filter.base.GpuFilterGroup;
import com.camera.prettyeditor.pro.main.openglfilter.render.filter.group.EmptyFilterGroup;
import com.camera.prettyeditor.pro.main.sticker.StickerView;
import com.camera.prettyeditor.pro.main.ui.adapter.ColorAdapter;
import com.camera.prettyeditor.pro.main.ui.adapter.FocusAdapter;
import com.camera.prettyeditor.pro.main.ui.adapter.ISOAdapter;
import com.camera.prettyeditor.pro.main.ui.adapter.MoreAdapter;
import com.camera.prettyeditor.pro.main.ui.adapter.PostureAdapter;
import com.camera.prettyeditor.pro.main.ui.adapter.SceneAdapter;
import com.camera.prettyeditor.pro.main.ui.adapter.WhiteBalanceAdapter;
import com.camera.prettyeditor.pro.main.ui.module.CollageIndicatorView;
import com.camera.prettyeditor.pro.main.ui.module.ColorTemperatureSeekBar;
import com.camera.prettyeditor.pro.main.ui.module.PostureView;
import com.camera.prettyeditor.pro.main.ui.module.TakePhotoButton;
import com.camera.prettyeditor.pro.main.ui.seekbar.BubbleSeekBar;
import com.camera.prettyeditor.pro.main.util.AlbumDirUtil;
import com.camera.prettyeditor.pro.main.util.BitmapBlurUtils;
import com.camera.prettyeditor.pro.main.util.FileNameUtil;
import com.edit.imageeditlibrary.editimage.FilterShop.FilterShopActivity;
import com.image.singleselector.ShowProductionImageActivity;
import com.image.singleselector.entry.ImageListLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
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

    public static boolean useMediaCodecRecorder = true;
    /**
     * Set by onRecordingStarted. RecordHandler reads it right after
     * cameraController.startRecording() to decide whether the recording time is shown or the
     * shutter artwork goes back.
     */
    public static boolean isRecording;
    /**
     * Free storage in megabytes; recording is refused below 10.
     */
    public static long availableStorage = Long.MAX_VALUE;
    /**
     * The screen's height over its width.
     */
    static double aspectRatio;
    static float lastTouchY;
    static float zoomLevel;
    static float pinchX;
    static float brightness;
    /**
     * Cleared by resetProMode when the pro panels open and set by enterProMode when they close;
     * isCountdownMode reports it.
     */
    static boolean countdownMode;

    /**
     * The preview pipeline. Its cameraManager field is the CameraController that this screen
     * opens, releases, reopens and asks for photos, exposure and night scene settings.
     */
    public PreviewController cameraController;
    /**
     * Taken from cameraController in onCreate, so the activity and the controller draw through the
     * same renderer; its isFrontCamera flag tells every method which camera is open.
     */
    public GLRender glRender;
    public GLRootView glSurfaceView;
    /**
     * Enabled in onResume and disabled in onPause, so orientation changes reach onDeviceTurned
     * only while the screen is in front.
     */
    public DeviceOrientationListener orientationListener;
    public AlbumDirUtil storage;
    public File saveLocation;
    public boolean captureFromPreview;
    /**
     * Set by setFaceEffect to true whenever a pack other than the empty group is chosen, and back
     * to false when none is chosen.
     */
    public boolean faceDetectEnabled;
    /**
     * Set by showPanel and cleared by hidePanel; isPanelShowing reports it while the filter
     * auxiliary layout is up.
     */
    public boolean isAnimating;
    /**
     * Whether the screen is in a video mode (0 or 1): the shutter shows the record artwork.
     */
    public boolean hdrOn;
    /**
     * PreviewController disables it in short video and turns it into a take-photo button in video;
     * the screen has no such button (the shutter's release must stay live), so it stays null.
     */
    public ImageView recordButton;
    /**
     * Re-enabled by RecordStateReceiver when a recording ends.
     */
    public ImageView switchCameraButton;
    /**
     * Hidden while recording: the screen has no gallery button apart from the thumbnail, which is
     * the pause button of a video recording, so it stays null.
     */
    public View galleryButton;
    /**
     * The mode row, hidden while recording and shown again when the recording ends.
     */
    public View modeSwitcher;
    /**
     * Despite its name, setupCaptureModes points it at the pose guide's mirror button
     * (R.id.posture_mirror), which PostureSelectListener shows when a pose is picked.
     */
    public View settingsButton;
    /**
     * initVideoControls sets it to the same video speed row as videoSpeedLayout.
     */
    public View speedBar;
    public ImageView filterButton;
    public ImageView ratioButton;
    /**
     * The rear camera's flash button; flashButton2 is the front camera's light, and
     * updateModeViews shows exactly one of the two.
     */
    public ImageView flashButton;

    TakePhotoButton takePhotoButton;
    /**
     * Shows the last photo, and doubles as the pause button of a pausable recording:
     * RecordStateReceiver swaps its drawable for the play icon and puts the saved one back at the
     * end.
     */
    ImageView thumbnailView;
    View bottomBar;
    View moreButton;
    /**
     * The video size menu, found in initVideoControls; hideMoreMenu hides it together with the
     * more menu.
     */
    View menuPanel;
    View previewLayout;
    /**
     * Shared by the zoom and exposure messages, which hide after MESSAGE_MS, and by the shutter
     * countdown, which keeps it up one second per number.
     */
    TextView messageView;
    CoolFloatingCameraButton floatingButton;
    StickerView stickerView;
    View horizontalScrollLayout;
    View proModeHideShowLayout;
    View hintIcon;
    TextView hintText;
    View hintView;
    /**
     * Copied from R.array.more_menu_states. Each slot holds a "name_on", "name_off" or
     * "name_useless" string. The slots read here are 1 for HDR, 3 for the capture type, 4 for
     * metering, 9 for collage, 12 for night and 13 for video speed.
     */
    List<String> menuItemStates;
    /**
     * A tap inside it finishes the capture; its bounds are lastTouchY, zoomLevel, pinchX and brightness.
     */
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
    /**
     * cancelToast cancels it and sets it back to null, so a second call does nothing.
     */
    ToastHelper toast;
    /**
     * ModeSwitchHandler on the main looper. applyRatio sends it message 1, and it also carries
     * hideMessage, the record timer, the shutter countdown and the pending pro panel actions;
     * onDestroy clears all of them at once with a null token.
     */
    final Handler uiHandler = new ModeSwitchHandler(this, Looper.getMainLooper());
    /**
     * One shared instance, so removeCallbacks(hideMessage) in several places cancels the same
     * pending hide.
     */
    private final Runnable hideMessage = new HideMessageRunnable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_main);
        // The default preferences file, which holds the flash modes, ratio, timer, beauty levels
        // and pro settings that the setup steps below read.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // A launch with ACTION_IMAGE_CAPTURE records in preferences that the photo is for another
        // app; this class only sets this flag and never clears it.
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(getIntent().getAction())) {
            prefs.edit().putBoolean("deal_with_third_party_camera_photo", true).apply();
        }
        // Restores the shooting mode left last time. The default 2 is the photo mode, the index
        // that setupModeControls gives the 4:3 or full-screen ratio and the ratio button.
        IndicatorState.currentIndex = prefs.getInt("indicator_select_index_when_finish", 2);
        // Height over width of the display, read once here.
        aspectRatio = (double) getResources().getDisplayMetrics().heightPixels
                / getResources().getDisplayMetrics().widthPixels;
        // A mutable copy of the resource defaults, so toggleState and the more menu can change
        // slots for this session without touching the resource.
        menuItemStates = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.more_menu_states)));
        storage = new AlbumDirUtil();
        // Captured once here, while openAlbumViewer asks storage for the path again each time.
        saveLocation = storage.getPath();
        // Only created here; onResume enables it, because onDeviceTurned needs layoutAdjuster,
        // which initProModeAndMoreMenu creates later in onCreate.
        orientationListener = new DeviceOrientationListener(this);

        previewLayout = findViewById(R.id.preview);
        stickerView = findViewById(R.id.sticker_view);
        takePhotoButton = findViewById(R.id.tpb);
        thumbnailView = findViewById(R.id.civ_gallery);
        switchCameraButton = findViewById(R.id.switch_camera);
        bottomBar = findViewById(R.id.bottom_bar);
        moreButton = findViewById(R.id.ib_more);
        messageView = findViewById(R.id.show_message);
        floatingButton = findViewById(R.id.floating_camera_button);

        glSurfaceView = findViewById(R.id.gl_root_view);
        // The controller takes the GL view and builds the renderer, so glRender must be read after
        // this line.
        cameraController = new PreviewController(this, glSurfaceView);
        glRender = cameraController.glRenderer;
        // Taps on the preview reach PreviewTouchCallback; this is the path for touch capture and
        // focus.
        cameraController.touchListener = new PreviewTouchCallback(this);
        glSurfaceView.setOnLayoutShiftListener(new LayoutShiftListener(this));

        // The shutter has three listeners: a click takes a photo, a drag zooms and the press
        // listener starts or stops holds such as bursts.
        takePhotoButton.setOnShutterClickListener(new ShutterClickListener(this));
        takePhotoButton.setOnZoomListener(new ShutterZoomListener(this));
        takePhotoButton.setPressListener(new ShutterPressListener(this));
        floatingButton.setOnFloatingCBClickListener(new FloatingShutterClickListener(this));
        // initVideoControls runs first because it finds modeSwitcher, menuPanel and the speed row,
        // and sets the shutter's record listener before the other steps use the shutter.
        initVideoControls();
        setupCaptureModes();
        setupFilterPanel();
        // setupModeControls finds hintIcon, hintText and hintView, and calls updateModeViews,
        // which needs the flash buttons it finds here.
        setupModeControls(prefs);
        // Must follow setupModeControls: it attaches listeners to hintIcon and hintView, which
        // only exist after that call, and it creates layoutAdjuster, which onResume and the
        // orientation listener use.
        initProModeAndMoreMenu(prefs);
        setupFaceEffectList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Once the screen is laid out, it is laid out again for its ratio.
        previewLayout.post(layoutAdjuster::updateFloatingCameraButton);
        // Paired with disable in onPause.
        orientationListener.enable();
        glSurfaceView.onResume();
        faceEffect.onResume();
        CameraController camera = cameraController.cameraManager;
        // Reopens only when the preview's surface texture already exists and the camera was
        // released, as onPause does. While there is no texture yet, there is nothing to draw into,
        // so this step is skipped.
        if (camera.surfaceTexture != null && !camera.cameraOpened) {
            // Opens the same camera as before, front or rear, as the renderer remembers it.
            camera.openCamera(glRender.isFrontCamera);
            camera.startPreview();
        }
    }

    @Override
    protected void onPause() {
        orientationListener.disable();
        // Drops the pending idle message, so the sleep tip cannot appear while the screen is away;
        // onUserInteraction schedules it again.
        timeoutHandler.removeMessages(273);
        // Releases the device camera so it is free while paused; onResume opens it again.
        cameraController.cameraManager.releaseCamera();
        glSurfaceView.onPause();
        faceEffect.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // On destroy the controller is released and the renderer freed, unlike onPause, which only
        // releases the camera.
        cameraController.releaseCamera();
        glRender.release();
        // Removes every pending runnable and message on uiHandler (message hide, record time,
        // countdown, panel actions), so none touches views after the activity is gone.
        uiHandler.removeCallbacksAndMessages(null);
        releaseVideoControls();
        // Pairs with the registration in setupFilterPanel.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(favoriteFilterReceiver);
        super.onDestroy();
    }

    /**
     * The shutter, the floating shutter and a tap with touch capture on all take the photo here.
     */
    public void startCapture() {
        // The shutter timer, a collage cell or an HDR burst takes the press instead of a plain
        // photo. When startModeCapture returns true, the photo is handled there or later.
        if (startModeCapture()) {
            return;
        }
        CameraController camera = cameraController.cameraManager;
        // A missing or closed camera makes the press do nothing, instead of failing.
        if (camera != null && camera.cameraOpened) {
            camera.takePhoto();
        }
    }

    public void setSaving(boolean saving) {
        // The renderer's isCapturing and galleryIdle change together: while saving is true the
        // gallery is not idle, and VideoSavedCallback turns both back.
        glRender.isCapturing = saving;
        galleryIdle = !saving;
    }

    public void showThumbnail(Bitmap bitmap) {
        thumbnailView.setImageBitmap(bitmap);
    }

    /**
     * A saved photo: announced for its review.
     */
    public void showReview(String path) {
        Intent intent = new Intent("show_review_picture");
        intent.putExtra("review_picture_data", path);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    public void showReviewPicture(String path) {
        showReview(path);
    }

    public boolean hasStickers() {
        // False when the sticker view is missing or its bank is empty.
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
        // Reports the more button's selected state, which openMoreMenu sets and hideMoreMenu
        // clears, so it is true while the more menu is open.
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
        // Posted to the UI thread, so callers on the camera or GL thread may use it. Each new
        // message restarts the one-second hide in ShowMessageRunnable.
        runOnUiThread(new ShowMessageRunnable(text));
    }

    void hideBadgeText() {
        // The pending hide is removed first, so it cannot act on a message shown later.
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
        // menuPanel is only set in initVideoControls, so the null check covers calls made before
        // that.
        if (menuPanel != null) {
            menuPanel.setVisibility(View.GONE);
        }
    }

    void restoreCaptureControls() {
        // Posted to the UI thread, so it may be called from camera callbacks.
        runOnUiThread(new RestoreCaptureControlsRunnable(this));
    }

    public void onRecordingStarted() {
        isRecording = true;
    }

    public void onHdrFinished() {
        // The HDR burst ends off the UI thread; HdrFinishedRunnable ends the flash and hides the
        // wait views on it.
        runOnUiThread(new HdrFinishedRunnable());
    }

    public void stopAudioRecording() {
    }

    public void stopVideoRecording() {
    }

    /**
     * Undoes hideControlPanel: the auxiliary layout goes and the control row shows again.
     */
    void hidePanel() {
        isAnimating = false;
        findViewById(R.id.filter_auxiliary_layout).setVisibility(View.GONE);
        controlLayout.setVisibility(View.VISIBLE);
    }

    void finishCapture() {
        // Nothing sets isFlagO or touchRect's bounds, so no capture reaches this to be finished.
    }

    /**
     * A drag on the shutter zooms by hand: the lens buttons no longer tell the zoom and go back
     * to 1x.
     */
    void resetCameraFacing() {
        // Delegates to the static helper that switchCameraBehindBlur's steps also use, so both
        // paths leave the lens buttons at 1x.
        resetLensButtons(this);
    }

    /**
     * A tap focused and metered the preview with the exposure unlocked: the exposure bar shows
     * the camera's range at its current value.
     */
    static void onClickDownButton(CameraMainActivity activity) {
        // The bar is rebuilt from the camera's current compensation, so a value set elsewhere
        // shows correctly.
        activity.setupExposureBar();
    }

    // The filters, beauty, vignette, colour temperature, tilt-shift, effects and stickers.

    static int effectDownloadCount;

    CoolFilterAdapter filterAdapter;
    RecyclerView filterRecyclerView;
    View filterList;
    View filterRecycler;
    View filterTabBar;
    View effectList;
    View effectListView;
    View effectScrollView;
    View effectRecycler;
    View beautyLayout;
    ViewPager beautyPager;
    View settingsButton2;
    View leftPanel;
    View rightPanel;
    View controlLayout;
    View beautyButton2;
    View stickerButton;
    View deleteStickerButton;
    View[] beautyTabs;
    ImageView beautyButton;
    ImageView colorTempButton;
    SeekBar vignetteBar;
    ColorTemperatureSeekBar colorTemperatureBar;
    StickerAdapter stickerAdapter;
    final ArrayList<String> favoriteFilterTypeNames = new ArrayList<>();
    /**
     * The favourite filters' type names under the name the reload uses: the same list.
     */
    final ArrayList<String> filterTypeNames = favoriteFilterTypeNames;
    final ArrayList<String> favoriteFilterNames = new ArrayList<>();
    final ArrayList<String> downloadedEffectNames = new ArrayList<>();
    String currentFilterName;
    /**
     * Null when no filter is chosen: set by FilterChangeListener and cleared by clearFilter.
     */
    FilterType currentFilterType;
    /**
     * The lookup file of the chosen shop filter, which the renderer reads by path.
     */
    String shopFilterPath;
    /**
     * The renderer's type at the moment the compare button was pressed. Null until the first
     * press, so a release without a press changes nothing.
     */
    FilterType comparedFilterType;
    /**
     * Beauty and tone levels, 0 to 5, as the beauty pager's buttons give them; together they
     * decide beautyActive.
     */
    int beautyLevel;
    int toneLevel;
    /**
     * filterActive, effectActive and beautyActive together decide whether the compare button shows
     * in setBeautyPageLevel.
     */
    boolean filterActive;
    boolean effectActive;
    boolean beautyActive;
    boolean randomFilterApplied;
    boolean isCapturing2;
    boolean isUiReady;
    boolean isUiReadyFlagDs;
    boolean isEffectMode;
    boolean isFilterMode;
    boolean configStatesReady;
    boolean foodModeEnabled;
    /**
     * The four tab flags, in order idle, isLoading, faceliftSelected and bigEyesSelected, mark the
     * beauty tabs in updateBeautyButtons. Only the first starts set, so the first tab is marked at
     * start.
     */
    boolean idle = true;
    boolean isLoading;
    boolean faceliftSelected;
    boolean bigEyesSelected;
    boolean shouldApplyDefaultBeauty = true;
    boolean skipDefaultBeauty;
    /**
     * Started at the end of setupFilterPanel, so the UI thread does not wait on its loading.
     */
    Thread startupLoader;
    private final FavoriteFilterReceiver favoriteFilterReceiver = new FavoriteFilterReceiver();

    private void setupFilterPanel() {
        filterButton = findViewById(R.id.ib_filter);
        beautyButton2 = findViewById(R.id.ib_beauty);
        stickerButton = findViewById(R.id.ib_sticker);
        beautyButton = findViewById(R.id.ib_compare);
        colorTempButton = findViewById(R.id.ib_color_temperature);
        colorTemperatureBar = findViewById(R.id.sb_color_temperature);
        controlLayout = findViewById(R.id.control_layout);
        leftPanel = findViewById(R.id.clear_filter);
        rightPanel = findViewById(R.id.reset_effects);
        deleteStickerButton = findViewById(R.id.delete_sticker);
        vignetteBar = findViewById(R.id.sb_vignette);
        settingsButton2 = findViewById(R.id.filter_shop);
        filterRecyclerView = findViewById(R.id.filter_list);
        filterList = findViewById(R.id.effect_list);
        filterRecycler = findViewById(R.id.online_effect_list);
        effectScrollView = findViewById(R.id.sticker_tab_list);
        effectRecycler = findViewById(R.id.sticker_list);
        effectList = findViewById(R.id.effect_tab_bar);
        effectListView = findViewById(R.id.effect_list_bar);
        filterTabBar = findViewById(R.id.filter_tab_bar);
        beautyLayout = findViewById(R.id.beauty_layout);
        beautyPager = findViewById(R.id.beauty_pager);
        // The tab order matches the pager pages 0 to 3 and the order of flags in
        // updateBeautyButtons.
        beautyTabs = new View[]{findViewById(R.id.beauty_smooth), findViewById(R.id.beauty_tone),
                findViewById(R.id.beauty_face), findViewById(R.id.beauty_eyes)};

        // Shop filters are left out of the base list; FilterChangeListener reaches them by list
        // position and shopFilterPath.
        List<FilterType> baseTypes = new ArrayList<>();
        for (FilterType type : FilterType.values()) {
            if (!FilterHelper.isShopFilter(type)) {
                baseTypes.add(type);
            }
        }
        filterAdapter = new CoolFilterAdapter(this, baseTypes);
        filterAdapter.setOnFilterChangeListener(new FilterChangeListener());
        filterRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        filterRecyclerView.setAdapter(filterAdapter);
        stickerAdapter = new StickerAdapter(this);
        // The view found as R.id.sticker_list is cast here, so the layout must declare it as a
        // RecyclerView or this throws ClassCastException.
        RecyclerView stickerList = (RecyclerView) effectRecycler;
        stickerList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        stickerList.setAdapter(stickerAdapter);
        beautyPager.setAdapter(new BeautyPagerAdapter());
        beautyPager.addOnPageChangeListener(new BeautyPageChangeListener(this));
        // Restores the last colour temperature; the default is 50 when none was saved.
        colorTemperatureBar.setProgress(PreferenceManager.getDefaultSharedPreferences(this)
                .getInt("preference_color_temperature_value", 50));

        filterButton.setOnClickListener(new FilterPanelClickListener(this));
        findViewById(R.id.ib_effect).setOnClickListener(new EffectModeClickListener(this));
        beautyButton2.setOnClickListener(new BeautyModeClickListener(this));
        stickerButton.setOnClickListener(new StickerTabClickListener(this));
        findViewById(R.id.ib_random_filter).setOnClickListener(new RandomFilterClickListener(this));
        leftPanel.setOnClickListener(new ClearFilterClickListener(this));
        rightPanel.setOnClickListener(new ResetEffectsClickListener(this));
        // A touch listener rather than a click, so that pressing shows the original and releasing
        // restores the filter (startCompare and endCompare).
        beautyButton.setOnTouchListener(new CompareTouchListener(this));
        colorTempButton.setOnClickListener(new ColorTemperatureClickListener(this));
        colorTemperatureBar.setTemperatureChangeListener(new ColorTemperatureListener(this));
        vignetteBar.setOnSeekBarChangeListener(new VignetteSeekBarListener(this));
        settingsButton2.setOnClickListener(new FilterShopClickListener());
        // The delete sticker button shares the reset listener with the reset effects panel, so
        // both clear the stickers the same way.
        deleteStickerButton.setOnClickListener(new ResetEffectsClickListener(this));
        stickerView.setOnStickerListener(new StickerDismissListener(this));
        beautyTabs[0].setOnClickListener(new IdleClickListener(this));
        beautyTabs[1].setOnClickListener(new IsLoadingClickListener(this));
        beautyTabs[2].setOnClickListener(new FaceliftClickListener(this));
        beautyTabs[3].setOnClickListener(new BigEyesClickListener(this));

        // Favourites changed elsewhere arrive as "set_favorite_filter_status" and are written to
        // the database at once; onDestroy unregisters this.
        LocalBroadcastManager.getInstance(this).registerReceiver(favoriteFilterReceiver,
                new IntentFilter("set_favorite_filter_status"));
        // Runs StartupLoadRunnable on its own thread, which fills the lists that
        // setupOnlineEffectList reads.
        startupLoader = new Thread(new StartupLoadRunnable(this));
        startupLoader.start();
    }

    void showPanel() {
        // isAnimating tells isPanelShowing that the auxiliary layout is up.
        isAnimating = true;
        findViewById(R.id.filter_auxiliary_layout).setVisibility(View.VISIBLE);
    }

    /**
     * A panel takes the place of the controls: the filter, effect or beauty panel.
     */
    void hideControlPanel() {
        // INVISIBLE rather than GONE keeps the control row's space, so the layout around it does
        // not jump while a panel covers it.
        controlLayout.setVisibility(View.INVISIBLE);
        showPanel();
    }

    /**
     * The panel that a filter, beauty or sticker tab closes and the HDR icon have no view on this
     * screen: none is up, there is none to hide nor an icon to update.
     */
    boolean isPanelVisible() {
        return false;
    }

    void hideExposurePanel() {
    }

    void updateHdrIcon() {
    }

    /**
     * A filter of the list, the random pick or the compare's release: the renderer draws it, and
     * the vignette, whose strength the vignette bar sets, goes in its own slot.
     */
    void applyFilterType(FilterType type) {
        // The vignette is not a filter type of the renderer but its own switch. Choosing
        // VIGNETTE_FILTER turns the switch on, shows the strength bar and sets the renderer's
        // filter to NONE; any other type turns the vignette off and hides the bar.
        vignetteEnabled = type == FilterType.VIGNETTE_FILTER;
        glRender.setVignetteEnabled(vignetteEnabled);
        vignetteBar.setVisibility(vignetteEnabled ? View.VISIBLE : View.GONE);
        if (vignetteEnabled) {
            glRender.setFilterType(FilterType.NONE);
        } else if (FilterHelper.isShopFilter(type)) {
            // Shop filters are drawn from the lookup file at shopFilterPath, which must already
            // point at the chosen one.
            glRender.setFilter(shopFilterPath, type);
        } else {
            glRender.setFilterType(type);
        }
    }

    void applyFilter(BaseFilter filter) {
        // Only marks a filter as active; applyFilterType has already given the renderer its type.
        filterActive = true;
    }

    void clearFilter() {
        // Resets every record of the chosen filter, then draws NONE, which also switches the
        // vignette off.
        randomFilterApplied = false;
        currentFilterType = null;
        currentFilterName = null;
        applyFilterType(FilterType.NONE);
        filterActive = false;
        filterAdapter.setSelectedPosition(1);
    }

    /**
     * The compare button held: the preview without filter, vignette and beauty until it is let go.
     */
    void showOriginal(boolean original) {
        if (original) {
            // While the vignette is on, the renderer's type is NONE, so the saved value is NONE
            // then; on release, vignetteEnabled, which the press leaves unchanged, picks
            // VIGNETTE_FILTER back.
            comparedFilterType = glRender.filterType;
            glRender.setFilterType(FilterType.NONE);
            glRender.setVignetteEnabled(false);
            // Beauty 0 during the press shows the camera image without smoothing; the release puts
            // beautyLevel back.
            glRender.setBeautyType(this, 0);
        } else if (comparedFilterType != null) {
            applyFilterType(vignetteEnabled ? FilterType.VIGNETTE_FILTER : comparedFilterType);
            glRender.setBeautyType(this, beautyLevel);
        }
    }

    static void startCompare(CameraMainActivity activity) {
        activity.showOriginal(true);
    }

    static void endCompare(CameraMainActivity activity) {
        activity.showOriginal(false);
    }

    static void openPanel(CameraMainActivity activity) {
        activity.showPanel();
    }

    /**
     * The beauty level (page 0) and the tone (page 1), 0 to 5, as the renderer draws them; the
     * face-lift and big-eye levels (pages 2 and 3) are kept for the face effects.
     */
    void setBeautyLevel(int level) {
        beautyLevel = level;
        // The renderer gets the level at once, and it is saved, so applyBeautyFromPrefs restores
        // it.
        glRender.setBeautyType(this, level);
        // Either level above zero keeps beauty active. For example, beauty 0 with tone 2 still
        // counts as active and keeps the compare button.
        beautyActive = level > 0 || toneLevel > 0;
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("preference_beauty_level", level).apply();
    }

    void setBeautyPageLevel(int page, int level) {
        // Pages 0 and 1 go to the renderer. Pages 2 and 3 are only stored, then
        // applyFaceShapeLevels rebuilds the face pack from both stored levels.
        if (page == 0) {
            setBeautyLevel(level);
        } else if (page == 1) {
            toneLevel = level;
            glRender.setToneLevel(level);
            beautyActive = level > 0 || beautyLevel > 0;
            PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("preference_tone_level", level).apply();
        } else {
            // For example, page 3 at level 4 with a stored face-lift of 2 saves 4 as the big-eye
            // level, and applyFaceShapeLevels selects the pack "eyes4face2".
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putInt(page == 2 ? "preference_facelift_level" : "preference_big_eyes_level", level).apply();
            applyFaceShapeLevels();
        }
        // The compare button shows while anything changes the image: beauty, a filter or an
        // effect.
        beautyButton.setVisibility(beautyActive || filterActive || effectActive ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * The remembered beauty and tone levels, put back when the beauty panel first opens.
     */
    void applyBeautyFromPrefs(int request) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Tone is restored before beauty, so that the last call, setBeautyLevel, computes
        // beautyActive with both stored levels in place.
        setBeautyPageLevel(1, prefs.getInt("preference_tone_level", 0));
        setBeautyPageLevel(0, prefs.getInt("preference_beauty_level", 0));
    }

    void updateBeautyButtons() {
        // A parallel array of the four tab flags, in the order of beautyTabs, so the loop assumes
        // exactly four tabs.
        boolean[] pages = {idle, isLoading, faceliftSelected, bigEyesSelected};
        for (int i = 0; i < beautyTabs.length; i++) {
            beautyTabs[i].setSelected(pages[i]);
        }
    }

    /**
     * Food mode: the colour temperature button in place of Beauty and Sticker, and the white
     * balance at the remembered temperature.
     */
    void enableFoodMode() {
        // Set before applyFoodFlash, which reads foodModeEnabled to pick the food flash.
        foodModeEnabled = true;
        applyFoodFlash();
        beautyButton2.setVisibility(View.INVISIBLE);
        stickerButton.setVisibility(View.INVISIBLE);
        colorTempButton.setVisibility(View.VISIBLE);
        glRender.setWhiteBalanceEnabled(true);
        // A fresh listener applies the bar's current value to the white balance at once, without
        // waiting for the bar to move.
        new ColorTemperatureListener(this).onTemperatureChanged(colorTemperatureBar.getProgress());
    }

    void exitFoodMode() {
        // Only a screen that was in food mode gets the Beauty and Sticker buttons and the photo
        // flash back; the rest runs every time.
        if (foodModeEnabled) {
            foodModeEnabled = false;
            applyFoodFlash();
            beautyButton2.setVisibility(View.VISIBLE);
            stickerButton.setVisibility(View.VISIBLE);
        }
        refreshPreview();
        colorTempButton.setVisibility(View.GONE);
        glRender.setWhiteBalanceEnabled(false);
        // Tilt-shift also ends here, with its focus indicator hidden.
        if (tiltShiftOn) {
            tiltShiftOn = false;
            cameraController.showFocusIndicator(false);
        }
    }

    void enableTiltShift() {
        tiltShiftOn = true;
        cameraController.showFocusIndicator(true);
    }

    /**
     * Closes the colour temperature bar.
     */
    void refreshPreview() {
        colorTempButton.setSelected(false);
        colorTemperatureBar.setVisibility(View.GONE);
    }

    void addSticker(Bitmap bitmap) {
        // Adding a sticker counts as an active effect, so the compare and reset buttons show.
        stickerView.setVisibility(View.VISIBLE);
        stickerView.addSticker(bitmap);
        deleteStickerButton.setVisibility(View.VISIBLE);
        rightPanel.setVisibility(View.VISIBLE);
        beautyButton.setVisibility(View.VISIBLE);
        effectActive = true;
    }

    void hideDeleteStickerButton() {
        deleteStickerButton.setVisibility(View.GONE);
    }

    void showStickerTabDivider() {
        findViewById(R.id.sticker_tab_divider).setVisibility(View.VISIBLE);
    }

    void resetAllEffects() {
        effectActive = false;
        hideDeleteStickerButton();
        // dismiss clears the stickers; resetAllEffects does not hide the reset panel or the
        // compare button itself.
        stickerView.dismiss();
    }

    /**
     * Effect favourites are not kept anywhere in this project, so there are none to check.
     */
    void checkFavoriteEffects() {
    }

    static void resetEffectDownloadCounts() {
        effectDownloadCount = 0;
    }

    /**
     * Writes the favourite filters anew, one row each, from the list's favourites.
     */
    void saveFavoriteFilters() {
        // Rewrites the whole table, deleting every row first, so the table always matches the
        // adapter's current favourites.
        SQLiteDatabase db = FilterDatabaseHelper.getInstance(this).getWritableDatabase();
        db.delete("filter_table", null, null);
        // CoolFilterAdapter.favoriteTypeNames and favoriteNames are read by the same index, so
        // favoriteNames must be at least as long as favoriteTypeNames or get throws
        // IndexOutOfBoundsException.
        for (int i = 0; i < CoolFilterAdapter.favoriteTypeNames.size(); i++) {
            ContentValues values = new ContentValues();
            values.put("filter_type_name", CoolFilterAdapter.favoriteTypeNames.get(i));
            values.put("filter_favorite_name", CoolFilterAdapter.favoriteNames.get(i));
            db.insert("filter_table", null, values);
        }
    }

    void openFilterShop() {
        // On return from the shop, onRestart reloads the filter list.
        startActivity(new Intent(this, FilterShopActivity.class));
    }

    /**
     * Back from the filter shop: the list takes the categories bought there, then the favourites.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // The list is reloaded on the UI thread first; the favourites are then read on a separate
        // thread by LoadFilterTypesRunnable.
        filterAdapter.loadFilters();
        new Thread(new LoadFilterTypesRunnable(this)).start();
    }

    private final class FilterChangeListener implements CoolFilterAdapter.OnFilterChangeListener {

        @Override
        public void onFilterSelected(int position, FilterType filterType) {
            // The store entry only opens the shop; the drawn filter stays as it was.
            if (filterType == FilterType.STORE) {
                openFilterShop();
                return;
            }
            if (FilterHelper.isShopFilter(filterType)) {
                // Shop entries are addressed by their list position less 95. For example, position
                // 100 reads the path at index 5.
                shopFilterPath = filterAdapter.getFilterPath(position - 95);
            }
            randomFilterApplied = false;
            currentFilterType = filterType;
            currentFilterName = FilterHelper.getFilterName(filterType);
            applyFilterType(filterType);
            // Only sets filterActive; applyFilterType on the line before already gave the renderer
            // the filter.
            applyFilter(FilterHelper.createFilter(filterType));
            // The clear button and the compare button show once any filter is chosen.
            leftPanel.setVisibility(View.VISIBLE);
            beautyButton.setVisibility(View.VISIBLE);
        }

        @Override
        public void onSelected(int position) {
            // Scrolls the list so the picked entry comes into view.
            filterRecyclerView.smoothScrollToPosition(position);
        }
    }

    private final class FilterShopClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            openFilterShop();
        }
    }

    private final class FavoriteFilterReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // onReceive runs on the main thread, so the database write happens there.
            saveFavoriteFilters();
        }
    }

    /**
     * The four beauty pages, each a row of the levels 0 to 5.
     */
    private final class BeautyPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Four pages: beauty, tone, face-lift and big eyes, matching beautyTabs.
            return 4;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so identity is the test
            // here.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LinearLayout page = new LinearLayout(CameraMainActivity.this);
            // Six equal-width buttons, levels 0 to 5, each with weight 1 and width 0 so they share
            // the row evenly.
            for (int level = 0; level <= 5; level++) {
                TextView button = new TextView(CameraMainActivity.this, null, 0, R.style.CameraPanelButton);
                button.setText(String.valueOf(level));
                button.setOnClickListener(new BeautyLevelClickListener(position, level));
                page.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
            }
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The page view is its own key, so it can be removed directly.
            container.removeView((View) object);
        }
    }

    private final class BeautyLevelClickListener implements View.OnClickListener {
        private final int page;
        private final int level;

        BeautyLevelClickListener(int page, int level) {
            // page is the pager position, so the same listener class serves all four pages.
            this.page = page;
            this.level = level;
        }

        @Override
        public void onClick(View v) {
            setBeautyPageLevel(page, level);
        }
    }

    // Camera screen II: camera switch, flash, ratio, lenses, exposure, shooting modes,
    // permissions, idle tip, home button and thumbnail.

    static final int REQUEST_CAMERA = 1;
    /**
     * The idle time after which the sleep tip shows (timeoutHandler message 273).
     */
    static final long IDLE_MS = 3 * 60 * 1000L;
    /**
     * The photo mode's ratio: 16:9 (full screen) when set, 4:3 when clear.
     */
    static boolean fullScreenMode;

    IndicatorView indicatorView;
    IndicatorScroller indicatorScroller;
    /**
     * The same listener as orientationListener, under a second name; enterProMode resets it
     * through this one.
     */
    DeviceOrientationListener orientationHelper;
    final Handler delayHandler = new Handler(Looper.getMainLooper());
    /**
     * The callback handles message 273 only; onUserInteraction and onPause schedule and remove it.
     */
    final Handler timeoutHandler = new Handler(Looper.getMainLooper(), new IdleTimeoutCallback());
    MoreAdapter moreAdapter;
    ImageView blurView;
    TextView cameraLabel;
    View maskView;
    View focusLayout;
    View sleepTipView;
    ImageView flashButton2;
    ImageView rearCameraIcon;
    ImageView frontCameraIcon;
    ImageView exposureLockButton;
    SeekBar exposureSeekBar;
    View brightnessIcon;
    View exposureIconBottom;
    Bitmap previewFrame;
    Bitmap renderTarget;
    /**
     * The rear flash mode: "flash_off", "flash_auto", "flash_on" or "flash_torch", the keys of
     * buildFlashIconMap.
     */
    String flashMode;
    /**
     * The front camera's light mode, starting at "front_flash_off".
     */
    String flashMode2;
    long lastRotateTime;
    long lastActivityTime;
    boolean isFlagO;
    boolean isBusy;
    boolean isBusy2;
    boolean maskPending;
    boolean needsReopen;
    boolean isSceneReady = true;
    boolean effectMode;
    boolean photoRatioSet;
    boolean squareRatioSet;
    boolean foodRatioSet;
    boolean proRatioSet;
    /**
     * The lens button flags; resetLensButtons puts all of them back to the 1x state.
     */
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
        // The thumbnail waits while isFirstLaunch is clear; it starts set and is cleared only by a
        // camera switch.
        isFirstLaunch = true;
        // Read once and removed at once, so the full-screen ratio carries over to the next launch
        // only, and only if it was stored on exit.
        fullScreenMode = prefs.getBoolean("is_ratio_fs_when_exit_app", false);
        prefs.edit().remove("is_ratio_fs_when_exit_app").apply();
        flashMode = prefs.getString("preference_flash", "flash_off");
        flashMode2 = prefs.getString("preference_front_flash", "front_flash_off");
        orientationHelper = orientationListener;
        indicatorView = findViewById(R.id.indicator_view);
        indicatorScroller = findViewById(R.id.indicator_scroller);
        blurView = findViewById(R.id.blur_view);
        cameraLabel = findViewById(R.id.camera_label);
        maskView = findViewById(R.id.iv_blur_mask);
        sleepTipView = findViewById(R.id.sleep_tip);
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

        // Gestures on the preview, such as swipes, reach PreviewGestureCallback, which can switch
        // the camera or mode.
        cameraController.gestureListener = new PreviewGestureCallback(this);
        indicatorView.setIndexChangeListener(new IndicatorIndexListener(this));
        indicatorView.setOnClickListener(new IndicatorTapListener());
        indicatorScroller.setScrollFinishedListener(new IndicatorScrollFinishListener(this));
        switchCameraButton.setOnClickListener(new SwitchCameraClickListener(this));
        flashButton.setOnClickListener(new FlashClickListener(this));
        flashButton2.setOnClickListener(new FrontFlashClickListener(this));
        findViewById(R.id.ib_homepage).setOnClickListener(new HomepageClickListener(this));
        ratioButton.setOnClickListener(new RatioClickListener(this));
        thumbnailView.setOnClickListener(new ThumbnailClickListener(this));
        rearCameraIcon.setOnClickListener(new RearLensClickListener(this));
        frontCameraIcon.setOnClickListener(new FrontCameraClickListener(this));
        exposureLockButton.setOnClickListener(new ExposureLockClickListener(this));
        exposureSeekBar.setOnSeekBarChangeListener(new ExposureStepListener());
        sleepTipView.setOnClickListener(new SleepTipClickListener(this));
        maskView.setOnTouchListener(new MaskTouchListener(this));
        blurView.setOnTouchListener(new BlurTouchListener(this));
        findViewById(R.id.pro_mode).setOnTouchListener(new ProModeTouchListener(this));

        // The index picks the mode. Below 2 are the video modes, which use the video size's ratio;
        // 2 is photo, at 16:9 ("fs") or 4:3; 3 is square; any other index uses 4:3. For example,
        // index 3 gives "1x1" and hides the ratio button, and index 0 with "video_size_vga" gives
        // "4x3".
        int index = IndicatorState.getCurrentIndex();
        // hdrOn marks the video modes, indices 0 and 1; updateModeViews draws the record artwork
        // from it.
        hdrOn = index < 2;
        cameraController.cameraManager.ratio = index < 2 ? getImageSize() : index == 2 ? (fullScreenMode ? "fs" : "4x3") : index == 3 ? "1x1" : "4x3";
        ratioButton.setImageResource(fullScreenMode ? R.drawable.ic_ratio_fs : R.drawable.ic_ratio_4x3);
        ratioButton.setVisibility(index == 2 ? View.VISIBLE : View.GONE);
        indicatorView.updateColors();
        updateModeViews();
        // Without the camera permission it is asked for here; a refusal leads to
        // showCameraPermissionDialog.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestCameraPermissions();
        }
    }

    static void switchCamera(CameraMainActivity activity, int mode) {
        // All camera switches, button or swipe, go through the blurred transition.
        switchCameraBehindBlur(activity, mode);
    }

    /**
     * Switches to the other camera behind the blurred last frame (RendererTransitionRunnable);
     * mode 0 is the button, 1 and 2 a swipe up or down.
     */
    static void switchCameraBehindBlur(CameraMainActivity activity, int mode) {
        // isFirstLaunch is cleared for the switch so the thumbnail waits. isBusy stays set until
        // clearBusy, once the new camera is ready.
        isFirstLaunch = false;
        activity.isBusy = true;
        activity.lastRotateTime = System.currentTimeMillis();
        // Queued on the GL thread because grabbing the last frame needs the GL context.
        activity.glRender.queueOnGlThread(new RendererTransitionRunnable(activity, mode));
    }

    /**
     * Starts a mode or ratio change: the next frame drawn is grabbed on the GL thread and the
     * blurred mask goes up over the preview.
     */
    static void showModeSwitchMask(CameraMainActivity activity) {
        // The frame is grabbed on the GL thread, where the renderer's context is current.
        activity.glRender.queueOnGlThread(new MaskDisplayRunnable(activity));
    }

    static void showBlurredFrame(CameraMainActivity activity, Bitmap frame) {
        activity.blurView.setImageBitmap(BitmapBlurUtils.blur(activity, frame, 20, 0.25f));
    }

    static void fadeCameraLabel(CameraMainActivity activity) {
        // Posted to the UI thread because the transition that calls this can run on the GL thread.
        activity.runOnUiThread(new FadeLabelRunnable(activity, activity.cameraLabel));
    }

    /**
     * Pro mode after a camera switch: its panels are filled from the new camera, which takes the
     * saved settings.
     */
    static void setupProControls(CameraMainActivity activity) {
        // Runs at once on the calling thread, while resetProMode posts the same runnable to
        // uiHandler instead.
        new SetupControlsRunnable(activity).run();
    }

    /**
     * The flash buttons for the new camera: the rear flash with its mode, or the front screen
     * light with the camera's flash off.
     */
    static void updateFlashButtons(CameraMainActivity activity) {
        activity.updateModeViews();
        if (activity.glRender.isFrontCamera) {
            // The front camera has no flash unit, so the camera's flash is turned off and the
            // front light button takes over.
            new FlashOffRunnable(activity).run();
        } else {
            new ApplyFlashModeRunnable(activity).run();
        }
    }

    /**
     * The new camera opens at 1x: the lens buttons say so.
     */
    static void resetLensButtons(CameraMainActivity activity) {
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
    static void unlockExposureButton(CameraMainActivity activity) {
        activity.exposureLockButton.setSelected(false);
        activity.exposureLockButton.setImageResource(R.drawable.exposure_unlocked);
    }

    static void clearBusy(CameraMainActivity activity) {
        // Ends the busy state that switchCameraBehindBlur set.
        activity.isBusy = false;
    }

    /**
     * The front screen light at LED strength: the exposure is raised.
     */
    static void applyScreenLightExposure(CameraMainActivity activity) {
        // Step 0 is passed to ExposureCompensationRunnable on the UI thread.
        activity.runOnUiThread(new ExposureCompensationRunnable(activity, 0));
    }

    /**
     * Leaving for the home page: the idle timer stops.
     */
    static void stopIdleTimer(CameraMainActivity activity) {
        // The idle tip will not appear on this screen while the home page is open;
        // onUserInteraction restarts the timer on return.
        activity.timeoutHandler.removeMessages(273);
    }

    /**
     * Opens the viewer on the album's photos and videos, the newest first.
     */
    static void openAlbumViewer(CameraMainActivity activity) {
        // listFiles returns null when the path is not a readable directory; with null or no
        // entries, the viewer is not opened.
        File[] files = activity.storage.getPath().listFiles();
        if (files == null || files.length == 0) {
            return;
        }
        Arrays.sort(files, new OldestFirst());
        ArrayList<String> paths = new ArrayList<>();
        for (File file : files) {
            // Subdirectories are skipped; only plain files reach the viewer.
            if (file.isFile()) {
                paths.add(file.getAbsolutePath());
            }
        }
        // The paths are handed over through ImageListLoader's static setter before the activity
        // starts, so they must be set first.
        ImageListLoader.setImagePaths(paths);
        Intent intent = new Intent(activity, ShowProductionImageActivity.class);
        intent.putExtra("select_image_from_where", "select_image_from_main");
        intent.putExtra("select_image_folder_path", activity.storage.getPath().getAbsolutePath());
        activity.startActivity(intent);
    }

    static Map<String, Integer> buildFlashIconMap() {
        // A new map on every call. A mode missing from it gives null, and updateModeViews then
        // shows the off icon.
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
        // Uses the video size stored for the open camera, defaulting to "video_size_hd", which
        // maps to "fs".
        return getAspectRatioFromPreset(PreferenceManager.getDefaultSharedPreferences(this).getString(
                glRender.isFrontCamera ? "front_camera_video_size" : "rear_camera_video_size", "video_size_hd"));
    }

    /**
     * Sets the shape of the preview and the photos: the camera reopens with sizes of that shape
     * once the preview has stopped (uiHandler message 1).
     */
    void applyRatio(String ratio) {
        // The ratio is stored on the camera object now, and takes effect when uiHandler's message
        // 1 reopens the camera.
        cameraController.cameraManager.ratio = ratio;
        needsReopen = true;
        uiHandler.sendEmptyMessage(1);
    }

    void reopenCamera() {
        CameraController camera = cameraController.cameraManager;
        // The camera is released before it is opened again with the same facing, so the new
        // ratio's sizes are chosen on the fresh open.
        camera.releaseCamera();
        camera.openCamera(glRender.isFrontCamera);
        camera.startPreview();
        // The flash mode is applied again after the new open.
        new ApplyFlashModeRunnable(this).run();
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
        // For example, in a video mode with "flash_auto" the off icon shows, while "flash_torch"
        // keeps its own icon. In food mode only the torch or the food off icon shows. An unknown
        // mode also shows the off icon.
        flashButton.setImageResource(foodModeEnabled ? ("flash_torch".equals(flashMode) ? R.drawable.ic_food_flash_torch : R.drawable.ic_food_flash_off)
                : hdrOn && !"flash_torch".equals(flashMode) || icon == null ? R.drawable.ic_flash_off : icon);
        // The lens buttons follow the open camera as well.
        updateZoomLensVisibility();
    }

    void toggleHdr() {
        hdrOn = !hdrOn;
        // Entering a video mode with "flash_auto" or "flash_on" turns the flash off; "flash_torch"
        // and "flash_off" are kept as they are. Leaving a video mode changes no flash setting.
        if (hdrOn && !"flash_torch".equals(flashMode) && !"flash_off".equals(flashMode)) {
            flashMode = "flash_off";
            new ApplyFlashModeRunnable(this).run();
        }
        updateModeViews();
    }

    void applyShortVideoLayout() {
        // The six apply*Layout methods all only redraw the mode views through updateModeViews.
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
     * The flash of food mode (off or the torch, as last chosen there) or, on leaving it, the
     * photo modes' flash mode.
     */
    void applyFoodFlash() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // In food mode the flash is the torch only if "preference_open_torch_in_food" is set,
        // otherwise off; on leaving food mode, the stored photo flash ("preference_flash")
        // returns.
        flashMode = foodModeEnabled ? (prefs.getBoolean("preference_open_torch_in_food", false) ? "flash_torch" : "flash_off")
                : prefs.getString("preference_flash", "flash_off");
        new ApplyFlashModeRunnable(this).run();
        updateModeViews();
    }

    /**
     * Opens the pro mode panels and fills them from the camera and the saved settings.
     */
    void resetProMode() {
        proModeVisible = true;
        countdownMode = false;
        findViewById(R.id.pro_mode).setVisibility(View.VISIBLE);
        findViewById(R.id.cancel_pro_mode).setVisibility(View.VISIBLE);
        // Posted rather than run, so the panels fill after the current UI work, such as making
        // pro_mode visible, has finished.
        uiHandler.post(new SetupControlsRunnable(this));
    }

    /**
     * Called while pro mode shows: closes its panels. Their button opens them again while the
     * screen stays in pro mode (index 5).
     */
    void enterProMode() {
        proModeVisible = false;
        // countdownMode goes back to true as the pro panels close.
        countdownMode = true;
        hideOtherPanels();
        resetPanelStates();
        findViewById(R.id.pro_mode).setVisibility(View.GONE);
        // The cancel button stays visible only while the screen is still on pro mode, index 5.
        findViewById(R.id.cancel_pro_mode).setVisibility(IndicatorState.getCurrentIndex() == 5 ? View.VISIBLE : View.GONE);
        beautyButton2.setVisibility(View.VISIBLE);
        filterButton.setVisibility(View.VISIBLE);
        stickerButton.setVisibility(View.VISIBLE);
        // The orientation listener restarts and the screen is laid out again for the changed
        // controls.
        orientationHelper.reset();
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
        // Only one of the two lens buttons is visible at a time.
        rearCameraIcon.setVisibility(glRender.isFrontCamera ? View.GONE : View.VISIBLE);
        frontCameraIcon.setVisibility(glRender.isFrontCamera ? View.VISIBLE : View.GONE);
    }

    /**
     * The exposure bar covers the camera's compensation range, at its current value.
     */
    void setupExposureBar() {
        CameraController.ExposureInfo info = cameraController.cameraManager.getExposureInfo();
        // isHdrWaiting records whether the bar got a range; ExposureStepListener rebuilds the bar
        // on a touch only while it has not.
        isHdrWaiting = info != null;
        if (info != null) {
            // The bar starts at info.value. For example, with info.value -4 and info.max 4, the
            // bar runs 0 to 8, and a current compensation of 0 puts it at 4.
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
            // A step of -info.value is the neutral compensation; with info.value -4 it is step 4,
            // which is 0.
            runOnUiThread(new ExposureRunnable(this, -info.value));
        }
        // Marks the front light button as no longer at LED strength.
        flashButton2.setSelected(false);
    }

    /**
     * The second tap on the exposure lock: the exposure follows the scene again.
     */
    void releaseCamera() {
        exposureLockButton.setSelected(false);
        exposureLockButton.setImageResource(R.drawable.exposure_unlocked);
        // The controller switches the lock, so this must follow a locked state, as the second tap
        // of the lock button does.
        cameraController.toggleExposureLock();
        exposureSeekBar.setVisibility(View.VISIBLE);
        brightnessIcon.setVisibility(View.VISIBLE);
        exposureIconBottom.setVisibility(View.VISIBLE);
    }

    boolean isPanelShowing() {
        // The same flag that showPanel sets and hidePanel clears.
        return isAnimating;
    }

    void requestCameraPermissions() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result, as when the request is cancelled, counts as denied.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (requestCode == REQUEST_CAMERA && !granted) {
            showCameraPermissionDialog();
        } else if (requestCode == REQUEST_AUDIO_PERMISSION && !granted) {
            // For the microphone, only a toast appears; unlike the camera, no dialog asks again.
            ToastHelper.makeText(this, R.string.microphone_permission_denied_forever_message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Tells why the camera is needed: OK asks again (PermissionOkClickListener), cancel
     * closes (PermissionCancelClickListener).
     */
    void showCameraPermissionDialog() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_camera_permission);
        TextView ok = dialog.findViewById(R.id.permission_ok);
        TextView cancel = dialog.findViewById(R.id.permission_cancel);
        ok.setOnClickListener(new PermissionOkClickListener(this, dialog));
        // A touch listener on each text gives press feedback on top of the click.
        ok.setOnTouchListener(new TextTouchListener(this, ok));
        cancel.setOnClickListener(new PermissionCancelClickListener(this, dialog));
        cancel.setOnTouchListener(new TextTouchListener(this, cancel));
        dialog.show();
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // Every touch or key restarts the idle timer. The old message is removed first, so only
        // one message 273 is ever pending, and the tip appears IDLE_MS after the last interaction,
        // that is 180000 ms.
        lastActivityTime = System.currentTimeMillis();
        timeoutHandler.removeMessages(273);
        timeoutHandler.sendEmptyMessageDelayed(273, IDLE_MS);
    }

    void disableNoiseReduction() {
        // The camera is given no noise reduction setting here, so there is none to switch off.
    }

    /**
     * Before a mode's own controls: a mode other than pro closes the pro panels as the PRO button
     * does, and the button goes with them; the front camera's light, off in pro mode, is usable
     * again.
     */
    void resetModeUi() {
        // Pro mode (index 5) keeps its panels; any other mode closes them and hides the cancel
        // button.
        if (IndicatorState.getCurrentIndex() != 5) {
            if (isProModeVisible()) {
                enterProMode();
                // Pro mode turns the front light off, so on leaving it the front light button is
                // clickable again and off.
                if (glRender.isFrontCamera) {
                    flashButton2.setClickable(true);
                    flashButton2.setImageResource(R.drawable.ic_flash_off);
                    flashMode2 = "front_flash_off";
                }
            }
            findViewById(R.id.cancel_pro_mode).setVisibility(View.GONE);
        }
    }

    void resetEffectViews() {
        resetAllEffects();
    }

    /**
     * No face effect is drawn any more.
     */
    void resetEffectState() {
        // null selects the empty group, which also stops face detection.
        setFaceEffect(null);
    }

    /**
     * Closes the open pro mode panel, with its hint.
     */
    void resetBottomPanels() {
        hideOtherPanels();
    }

    /**
     * Once the shutter is laid out, the filter panel rises above it for the screen's ratio.
     */
    void updateFilterOffset() {
        // Posted so it runs after the shutter has been laid out and measured.
        takePhotoButton.post(new RefreshFilterLayoutRunnable(this));
    }

    /**
     * After a camera switch: the size menu and its button show the new camera's size.
     */
    void updateVideoSizeIcons() {
        refreshVideoSizeMenu();
    }

    /**
     * The camera back to the pro mode's saved settings, at no exposure compensation.
     */
    void resetCameraSettings() {
        CameraController camera = cameraController.cameraManager;
        // The compensation is zeroed before applyProSettings, so the saved pro settings start from
        // neutral exposure.
        camera.setExposureCompensation(0);
        camera.applyProSettings();
    }

    /**
     * A tap on a mode's name: the mask goes up before the indicator moves.
     */
    private final class IndicatorTapListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // indicatorClicked is cleared and the mask goes up before the indicator itself moves
            // to the new mode.
            indicatorClicked = false;
            showModeSwitchMask(CameraMainActivity.this);
        }
    }

    /**
     * The exposure bar: each step the user moves it is the compensation over the lowest one.
     */
    private final class ExposureStepListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only moves made by the user apply. setProgress calls from setupExposureBar report
            // fromUser false, so they do not feed back into the camera.
            if (fromUser) {
                runOnUiThread(new ExposureRunnable(CameraMainActivity.this, progress));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // A bar that has no range yet is set up when the user first touches it.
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
                // Returning true consumes 273; any other message returns false and falls through
                // to the handler's own handling.
                return true;
            }
            return false;
        }
    }

    private static final class OldestFirst implements Comparator<File> {

        @Override
        public int compare(File a, File b) {
            // Long.compare avoids the overflow that subtracting two timestamps cast to int could
            // cause.
            return Long.compare(a.lastModified(), b.lastModified());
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
            // ORIENTATION_UNKNOWN, for example when the device lies flat, leaves the last angle in
            // place.
            if (orientation != ORIENTATION_UNKNOWN) {
                // Rounds to the nearest quarter turn: 44 gives 0, 46 gives 90, and 350 gives 395 /
                // 90 = 4, so 360, and % 360 makes it 0.
                int turned = ((orientation + 45) / 90 * 90) % 360;
                // Only a change of quarter turn reaches the activity, so the icons are not turned
                // again on every sensor event.
                if (turned != degrees) {
                    degrees = turned;
                    activity.onDeviceTurned(turned);
                }
            }
        }

        /**
         * Listens again from now, after a mode or camera change, and lays the screen out for it.
         */
        void reset() {
            // Disabling and enabling restarts the listener; degrees keeps its last value.
            disable();
            enable();
            activity.layoutAdjuster.updateFloatingCameraButton();
        }

        /**
         * Turns the icons for the way the device is held now, as after the more menu opens.
         */
        void refresh() {
            // Turns the icons again for the last known angle, without waiting for the next sensor
            // event.
            activity.onDeviceTurned(degrees);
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
            // Removing before posting restarts the one-second hide, so quick zoom steps keep the
            // message up until one second after the last.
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
    /**
     * Normal speed is the default; initVideoControls clicks the text of the stored speed to apply
     * it.
     */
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
    /**
     * Distinct from REQUEST_CAMERA (1), for onRequestPermissionsResult.
     */
    static final int REQUEST_AUDIO_PERMISSION = 3;
    /**
     * One burst photo every 300 ms while the shutter is held, about three per second.
     */
    static final long BURST_INTERVAL_MS = 300L;
    /**
     * Cleared by setSaving(true) while a photo or video is being saved.
     */
    boolean galleryIdle = true;
    /**
     * BurstHandler takes the next burst photo only while this is set.
     */
    boolean pendingImageSave;
    boolean indicatorClicked;
    boolean menuExpanded;
    boolean subMenuExpanded;
    long recordStartTime;
    int burstCount;
    /**
     * The thumbnail's own image, kept while it shows the play icon during a pausable recording and
     * put back when the recording ends.
     */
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
        modeSwitcher = findViewById(R.id.indicator_layout);
        titleText = findViewById(R.id.take_photo_count);
        recordTimeText = findViewById(R.id.tv_video_time);
        menuPanel = findViewById(R.id.video_size_menu);
        videoSizeButton = findViewById(R.id.ib_video_size);
        videoSizeButton.setOnClickListener(new VideoSizeClickListener(this));
        // The ids are spelled as the layout declares them.
        int[] rows = {R.id.vidoe_size_uhd_layout, R.id.vidoe_size_fhd_layout, R.id.vidoe_size_hd_layout,
                R.id.vidoe_size_1_1_layout, R.id.vidoe_size_vga_layout};
        View.OnClickListener[] sizeListeners = {new UhdSizeClickListener(this), new FhdSizeClickListener(this),
                new HdSizeClickListener(this), new OneToOneSizeClickListener(this), new VgaSizeClickListener(this)};
        // Each row holds its icon as child 0 and its label as child 1. The first five slots
        // collect the icons and the last five the labels, so items[2] is the HD icon and items[7]
        // the HD label.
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
        // The speed row must hold three TextViews in the order faster, normal, slower.
        speedFasterText = (TextView) row.getChildAt(0);
        speedNormalText = (TextView) row.getChildAt(1);
        speedSlowerText = (TextView) row.getChildAt(2);
        speedFasterText.setOnClickListener(new FasterSpeedClickListener(this));
        speedNormalText.setOnClickListener(new NormalSpeedClickListener(this));
        speedSlowerText.setOnClickListener(new SlowerSpeedClickListener(this));
        (isGridEnabled ? speedFasterText : isSlowSpeed ? speedSlowerText : speedNormalText).performClick();
        // Marks the stored video size for the open camera.
        refreshVideoSizeMenu();

        takePhotoButton.setOnRecordListener(new ShutterRecordListener(this));
        thumbnailView.setOnClickListener(new ThumbnailClickListener(this));
        // The renderer reports saved videos through this callback.
        glRender.saveCallback = new VideoSavedCallback();
        // One receiver takes both the start of a pausable recording and its end;
        // releaseVideoControls unregisters it.
        IntentFilter filter = new IntentFilter("enable_pause_record_video");
        filter.addAction("end_record_video");
        LocalBroadcastManager.getInstance(this).registerReceiver(recordStateReceiver, filter);
    }

    private void releaseVideoControls() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(recordStateReceiver);
        // Drops a pending record start (275) and burst tick (0), so neither runs after destroy.
        recordHandler.removeCallbacksAndMessages(null);
        galleryHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Marks the size stored for the camera in use in the size menu and on its button.
     */
    void refreshVideoSizeMenu() {
        String size = PreferenceManager.getDefaultSharedPreferences(this).getString(
                glRender.isFrontCamera ? "front_camera_video_size" : "rear_camera_video_size", "video_size_hd");
        // For example, "video_size_fhd" gives index 1. A stored value missing from the list gives
        // -1: no item is marked and the button keeps its icon.
        int chosen = Arrays.asList("video_size_uhd", "video_size_fhd", "video_size_hd", "video_size_1_1", "video_size_vga").indexOf(size);
        int[] buttons = {R.drawable.ic_video_uhd, R.drawable.ic_video_fhd, R.drawable.ic_video_hd, R.drawable.ic_video_1_1, R.drawable.ic_video_vga};
        int[] items = {R.drawable.ic_video_item_uhd, R.drawable.ic_video_item_fhd, R.drawable.ic_video_item_hd, R.drawable.ic_video_item_1_1, R.drawable.ic_video_item_vga};
        int[] selected = {R.drawable.ic_video_item_uhd_sel, R.drawable.ic_video_item_fhd_sel, R.drawable.ic_video_item_hd_sel, R.drawable.ic_video_item_1_1_sel, R.drawable.ic_video_item_vga_sel};
        ImageView[] icons = {uhdIcon, fhdIcon, hdIcon, square11Icon, vgaIcon};
        TextView[] labels = {uhdLabel, fhdLabel, hdLabel, square11Label, vgaLabel};
        for (int i = 0; i < icons.length; i++) {
            icons[i].setImageResource(i == chosen ? selected[i] : items[i]);
            // The chosen row is yellow, and every other row is white.
            labels[i].setTextColor(i == chosen ? Color.YELLOW : Color.WHITE);
        }
        if (chosen >= 0) {
            videoSizeButton.setImageResource(buttons[chosen]);
        }
    }

    static void updateVideoSizeMenu(CameraMainActivity activity) {
        activity.refreshVideoSizeMenu();
    }

    /**
     * A recording neither starts nor ends paused.
     */
    static void clearPaused() {
        isActive = false;
    }

    /**
     * Ends a burst.
     */
    static void endBurst(CameraMainActivity activity) {
        // Removing pending message 0 stops the next burst tick. The count starts over, so the next
        // burst counts from 1.
        activity.galleryHandler.removeMessages(0);
        activity.burstCount = 0;
    }

    void requestAudioPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_AUDIO_PERMISSION);
    }

    void cancelZoomTimer() {
        // Only the pending hide is removed, so the current message stays on screen.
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
        // Stops the record timer's self-reposting, so it no longer runs once a second.
        uiHandler.removeCallbacks(recordTimer);
        findViewById(R.id.ll_video_time).setVisibility(View.GONE);
    }

    void resetProgressBar() {
        // The animation is cancelled before the scale is set back, so it cannot overwrite the
        // reset.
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
            // Any other message is ignored.
            if (msg.what != 275) {
                return;
            }
            recordStartTime = System.currentTimeMillis();
            // Tall screens, with aspectRatio above 1.8, get the _s8 artwork; the stop artwork
            // shows while the recording runs.
            takePhotoButton.setImageResource(aspectRatio > 1.8 ? R.drawable.ic_record_end_s8 : R.drawable.ic_record_end);
            // The more menu stays shut while recording; enableMoreButton opens it again.
            moreButton.setEnabled(false);
            cameraController.startRecording();
            // isRecording is checked right after the start call to see whether the recording
            // began.
            if (isRecording) {
                findViewById(R.id.ll_video_time).setVisibility(View.VISIBLE);
                uiHandler.post(recordTimer);
            } else {
                // Refused or failed to set up: the shutter and the more button are as before.
                takePhotoButton.setImageResource(aspectRatio > 1.8 ? R.drawable.ic_record_s8 : R.drawable.ic_record);
                enableMoreButton();
            }
        }
    }

    /**
     * Shows the recorded time, less the pauses, once a second.
     */
    private final class RecordTimeRunnable implements Runnable {

        @Override
        public void run() {
            // While paused (isActive), the time stops at cameraController.recordDuration;
            // otherwise it runs to now.
            long end = isActive ? cameraController.recordDuration : System.currentTimeMillis();
            // Negative differences show as zero. For example, 125000 ms gives 125 seconds, shown
            // as "02:05".
            long seconds = Math.max(0L, end - cameraController.recordStartTime) / 1000L;
            // Locale.US keeps the digits ASCII whatever the device language is.
            recordTimeText.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
            // Reposts itself every second until cancelHideTimers removes it.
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
            // The tick is taken only while the shutter is still held; otherwise no new tick is
            // posted and the burst ends.
            if (msg.what == 0 && pendingImageSave) {
                startCapture();
                // The count is raised before it is shown, so the first burst photo shows 1.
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
            // Both actions start from not paused.
            isActive = false;
            isFlashOn = "enable_pause_record_video".equals(intent.getAction());
            if (isFlashOn) {
                // The current thumbnail is kept so the end of the recording can put it back.
                thumbnailBeforeRecording = thumbnailView.getDrawable();
                thumbnailView.setImageResource(R.drawable.ic_video_play);
                return;
            }
            // The record animation is stopped, and the time row's alpha is set fully visible
            // again, at the end.
            if (recordAnimator != null) {
                recordAnimator.cancel();
            }
            findViewById(R.id.ll_video_time).setAlpha(1f);
            thumbnailView.setImageDrawable(thumbnailBeforeRecording);
            switchCameraButton.setEnabled(true);
            modeSwitcher.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The video is saved: it opens in the video screen; a failed save (null) only ends saving.
     */
    private final class VideoSavedCallback implements FileNameUtil.VideoSavedListener {

        @Override
        public void onVideoSaved(String path) {
            // Saving ends before the null check, so a failed save also frees the gallery.
            setSaving(false);
            if (path != null) {
                // Posted because the callback can arrive off the UI thread.
                runOnUiThread(new OpenVideoRunnable(CameraMainActivity.this, path));
            }
        }
    }

    // Collage, HDR, night mode, the pose guide and the shutter timer.

    /**
     * The auto collage intervals of timerMode 1 to 3; 0 takes each cell by hand.
     */
    static final long[] COLLAGE_INTERVALS = {0L, 125L, 500L, 2000L};
    /**
     * The pose guide's images, in list order.
     */
    static final int[] POSTURES = {R.drawable.posture_1, R.drawable.posture_2, R.drawable.posture_3};
    /**
     * Shared by the white flash overlay and the thumbnail blink.
     */
    static final long FLASH_MS = 300L;

    CollageManager collageIndicatorHelper;
    View collageIndicator;
    View collagePanel;
    ImageView albumButton;
    /**
     * Indexes COLLAGE_INTERVALS, 0 to 3; for example, 2 takes a collage cell every 500 ms.
     */
    int timerMode;
    boolean collageMode;
    boolean hasGalleryImage;
    View overlayView;
    View hdrWaitLayout;
    View hdrLoadingView;
    /**
     * Set during an HDR burst and by setupExposureBar; HdrFinishedRunnable clears it.
     */
    boolean isHdrWaiting;
    private ObjectAnimator hdrAnimator;
    ViewGroup bottomBarLayout;
    PostureView posture;
    PostureAdapter postureAdapter;
    ImageView postureButton;
    View postureDisappearButton;
    View flashButton3;
    View postureLayout;
    /**
     * The seconds the shutter timer still counts, -1 when it does not run.
     */
    int shutterTimerLeft = -1;
    /**
     * Set when the countdown reaches zero, so the capture that follows skips the timer once;
     * startModeCapture clears it on that pass.
     */
    boolean shutterTimerDone;
    private final Runnable shutterTimer = new ShutterTimerRunnable();

    void setupCaptureModes() {
        CollageIndicatorView indicatorView = findViewById(R.id.collage_indicator_view);
        collageIndicatorHelper = new CollageManager(this, indicatorView);
        collageIndicator = findViewById(R.id.rl_collage_indicator);
        collagePanel = findViewById(R.id.fragment_collage);
        // The collage panel starts hidden; showCollage opens it.
        collagePanel.setVisibility(View.GONE);
        albumButton = findViewById(R.id.ib_auto_collage);
        albumButton.setOnClickListener(new CollageTimerClickListener(this));
        overlayView = findViewById(R.id.flash_overlay);
        hdrWaitLayout = findViewById(R.id.hdr_wait_layout);
        hdrLoadingView = findViewById(R.id.hdr_loading);
        bottomBarLayout = findViewById(R.id.night_bar_layout);
        View.OnClickListener isoListener = new NightIsoClickListener();
        // One listener for all night bar children. Each child's tag must be its ISO string, which
        // NightIsoClickListener reads and setNightMode matches.
        for (int i = 0; i < bottomBarLayout.getChildCount(); i++) {
            bottomBarLayout.getChildAt(i).setOnClickListener(isoListener);
        }
        posture = findViewById(R.id.posture);
        postureButton = findViewById(R.id.ib_posture);
        postureButton.setOnClickListener(new PostureButtonClickListener());
        postureLayout = findViewById(R.id.posture_layout);
        // The mirror button stays hidden until a pose is picked.
        settingsButton = findViewById(R.id.posture_mirror);
        settingsButton.setOnClickListener(new MirrorClickListener(this));
        postureDisappearButton = findViewById(R.id.posture_disappear);
        postureDisappearButton.setOnClickListener(new PostureToggleClickListener(this));
        // The pose close button. recoverPosture takes its visibility to mean a pose is chosen.
        flashButton3 = findViewById(R.id.posture_close);
        flashButton3.setOnClickListener(new PostureExitClickListener(this));
        postureAdapter = new PostureAdapter(POSTURES, new PostureSelectListener());
        RecyclerView postureList = findViewById(R.id.posture_list);
        postureList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        postureList.setAdapter(postureAdapter);
    }

    /**
     * What the shutter does instead of a plain photo: the shutter timer counts down first, then a
     * collage takes its cell and HDR its burst. False when the plain photo is to be taken.
     */
    boolean startModeCapture() {
        // A press during the countdown does nothing more.
        if (isShutterTimerRunning()) {
            return true;
        }
        // "preference_timer" must hold an integer string; any other text makes parseInt throw
        // NumberFormatException.
        int seconds = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(this).getString("preference_timer", "0"));
        // For example, with "3": the first press sets 3 and starts the countdown, which shows 3, 2
        // and 1. At 0 it cancels itself, sets shutterTimerDone and calls startCapture. There, the
        // timer is no longer running, shutterTimerDone skips it, the flag is cleared and the photo
        // goes on.
        if (seconds > 0 && !shutterTimerDone) {
            shutterTimerLeft = seconds;
            shutterTimer.run();
            return true;
        }
        shutterTimerDone = false;
        // A collage takes the press as its next cell, instead of a plain photo.
        if (collageMode) {
            takeCollagePhoto();
            return true;
        }
        CameraController camera = cameraController.cameraManager;
        // HDR needs slot 1 to be "hdr_on", a photo mode (hdrOn false) and an open camera. The
        // white flash runs while the burst is taken, and HdrTransitionListener follows it.
        if ("hdr_on".equals(menuItemStates.get(1)) && !hdrOn && camera.cameraOpened) {
            isHdrWaiting = true;
            hdrAnimator = flashOverlay(new HdrTransitionListener(this));
            camera.takeHdrBurst();
            return true;
        }
        return false;
    }

    boolean isShutterTimerRunning() {
        // -1 means the timer is not running; 0 is its last step.
        return shutterTimerLeft >= 0;
    }

    void cancelShutterTimer() {
        uiHandler.removeCallbacks(shutterTimer);
        // -1 marks the countdown as stopped, and its number is hidden.
        shutterTimerLeft = -1;
        hideBadgeText();
    }

    /**
     * The collage panel, opened from the more menu.
     */
    void showCollage() {
        collagePanel.setVisibility(View.VISIBLE);
        // Slot 9 tells the more menu that collage is open.
        menuItemStates.set(9, "collage_on");
    }

    void hideCollage() {
        // Hides only the panel; MorePanelClickListener also calls resetCollage to leave collage
        // shooting.
        collagePanel.setVisibility(View.GONE);
    }

    void resetCollage() {
        // Layout 0 leaves collage shooting.
        chooseCollage(0);
    }

    /**
     * Layout 0 leaves collage shooting; 1 to 6 are the grids that CollageManager joins.
     */
    void chooseCollage(int layout) {
        collageMode = layout != 0;
        collageIndicatorHelper.setLayout(layout);
        cameraController.setCollageMode(layout);
        collageIndicator.setVisibility(collageMode ? View.VISIBLE : View.GONE);
    }

    void takeCollagePhoto() {
        // Timer mode 0 takes a cell per press on the GL thread.
        if (timerMode == 0) {
            glRender.queueOnGlThread(new CollageShotRunnable());
        } else if (collageIndicatorHelper.task == null) {
            collageIndicatorHelper.startTimer(COLLAGE_INTERVALS[timerMode]);
        }
    }

    /**
     * After a mode change the chosen pose, if any, shows again over the new mode's preview.
     */
    void recoverPosture() {
        if (flashButton3.getVisibility() == View.VISIBLE) {
            posture.setVisibility(View.VISIBLE);
        }
    }

    void playFlashAnimation() {
        // The overlay flashes, and OverlayHideListener handles its end.
        flashOverlay(new OverlayHideListener(this));
    }

    private ObjectAnimator flashOverlay(AnimatorListenerAdapter listener) {
        // The overlay fades from opaque to clear over FLASH_MS; the listener given decides what
        // happens at the end.
        overlayView.setVisibility(View.VISIBLE);
        ObjectAnimator flash = ObjectAnimator.ofFloat(overlayView, "alpha", 1f, 0f).setDuration(FLASH_MS);
        flash.addListener(listener);
        flash.start();
        return flash;
    }

    /**
     * The thumbnail blinks when a new photo lands in it, once or until it is blinked again.
     */
    void animateGalleryBlink(boolean keepBlinking) {
        runOnUiThread(new GalleryBlinkRunnable(keepBlinking));
    }

    void disableNightMode() {
        setNightMode(false);
    }

    /**
     * Night mode, switched from the more menu: the night scene with the night bar's ISO.
     */
    void setNightMode(boolean on) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Switching off stores "auto" as the ISO, so night mode always starts again at auto ISO.
        String iso = on ? prefs.getString("preference_photo_night_scene_iso_value", "auto") : "auto";
        prefs.edit().putBoolean("preference_photo_night_scene", on)
                .putString("preference_photo_night_scene_iso_value", iso).apply();
        menuItemStates.set(12, on ? "night_on" : "night_off");
        bottomBarLayout.setVisibility(on ? View.VISIBLE : View.GONE);
        for (int i = 0; i < bottomBarLayout.getChildCount(); i++) {
            // The button whose tag equals the ISO is marked as chosen.
            bottomBarLayout.getChildAt(i).setSelected(iso.equals(bottomBarLayout.getChildAt(i).getTag()));
        }
        // The camera gets the night scene setting and the ISO.
        cameraController.cameraManager.setNightScene(on, iso);
    }

    private final class ShutterTimerRunnable implements Runnable {

        @Override
        public void run() {
            // At zero, the countdown stops and the photo is taken.
            if (shutterTimerLeft == 0) {
                cancelShutterTimer();
                shutterTimerDone = true;
                startCapture();
                return;
            }
            uiHandler.removeCallbacks(hideMessage);
            // The current number shows, and then the count goes down. For example, from 3 the
            // screen shows 3, 2 and 1 a second apart, and the fourth run, at 0, takes the photo.
            messageView.setText(String.valueOf(shutterTimerLeft--));
            messageView.setVisibility(View.VISIBLE);
            uiHandler.postDelayed(this, 1000L);
        }
    }

    /**
     * One collage cell by hand, from the preview as drawn: run on the GL thread.
     */
    private final class CollageShotRunnable implements Runnable {

        @Override
        public void run() {
            // The snapshot buffer is made before the snapshot is read from it.
            glRender.createSnapshotBuffer();
            Bitmap snapshot = glRender.flipBitmap(glRender.captureSnapshot());
            // The flash runs on the UI thread, since this code runs on the GL thread.
            runOnUiThread(new FlashRunnable());
            collageIndicatorHelper.addPhoto(snapshot);
        }
    }

    private final class FlashRunnable implements Runnable {

        @Override
        public void run() {
            playFlashAnimation();
        }
    }

    private final class GalleryBlinkRunnable implements Runnable {
        private final boolean keepBlinking;

        GalleryBlinkRunnable(boolean keepBlinking) {
            this.keepBlinking = keepBlinking;
        }

        @Override
        public void run() {
            ObjectAnimator blink = ObjectAnimator.ofFloat(thumbnailView, "alpha", 0.2f, 1f).setDuration(FLASH_MS);
            // Repeat count 0 plays once. INFINITE keeps blinking until the animator is stopped.
            blink.setRepeatCount(keepBlinking ? ValueAnimator.INFINITE : 0);
            blink.start();
        }
    }

    private final class HdrFinishedRunnable implements Runnable {

        @Override
        public void run() {
            if (hdrAnimator != null) {
                // end() jumps the flash to its final alpha and fires its end listeners at once.
                hdrAnimator.end();
                hdrAnimator = null;
            }
            isHdrWaiting = false;
            hdrWaitLayout.setVisibility(View.GONE);
            hdrLoadingView.setVisibility(View.GONE);
        }
    }

    private final class NightIsoClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).edit()
                    .putString("preference_photo_night_scene_iso_value", (String) view.getTag()).apply();
            setNightMode(true);
        }
    }

    private final class PostureButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // The button toggles the pose list open and shut.
            postureLayout.setVisibility(postureLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * A pose picked from the list shows over the preview with its mirror, hide and close buttons.
     */
    private final class PostureSelectListener implements PostureAdapter.OnPostureSelectListener {

        @Override
        public void onPostureSelected(int drawable) {
            posture.setImageResource(drawable);
            posture.setVisibility(View.VISIBLE);
            settingsButton.setVisibility(View.VISIBLE);
            postureDisappearButton.setVisibility(View.VISIBLE);
            flashButton3.setVisibility(View.VISIBLE);
            postureButton.setImageResource(R.drawable.ic_posture_selected);
        }
    }

    // Face effects: an effect pack or the face-lift and big-eye levels drawn on the faces found.

    GpuFilterGroup faceEffect = new EmptyFilterGroup();

    /**
     * The effects list: none, then the packs of the effect registry as they are installed.
     */
    void setupFaceEffectList() {
        // The registry is built on first use only.
        if (EffectRegistry.effectList == null) {
            EffectRegistry.initEffectList();
        }
        List<File> packs = new ArrayList<>();
        // The first entry, null, is the "none" choice.
        packs.add(null);
        for (EffectRegistry.EffectEntry entry : EffectRegistry.effectList) {
            // Each pack is the directory named by the entry's code, in the local effect directory.
            packs.add(new File(EffectDirectories.getLocalEffectDir(), entry.code));
        }
        setEffectPacks(R.id.effect_list, packs);
    }

    /**
     * The downloaded effects list, as the start-up loader read it: none ("delete"), then the packs
     * of the online effect directory by name; a "null" place holds no pack.
     */
    void setupOnlineEffectList() {
        List<File> packs = new ArrayList<>();
        for (String name : downloadedEffectNames) {
            // The name "delete" becomes null, the "none" choice.
            packs.add(name.equals("delete") ? null : new File(EffectDirectories.getOnlineEffectDir(), name));
        }
        setEffectPacks(R.id.online_effect_list, packs);
    }

    private void setEffectPacks(int listId, List<File> packs) {
        RecyclerView list = findViewById(listId);
        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Each list gets its own horizontal adapter over its packs.
        list.setAdapter(new FaceEffectAdapter(this, packs));
    }

    /**
     * The preview draws the group of the pack in packDir; none (null) is the empty group. A pack
     * starts the face finder and hands it the preview frames.
     */
    void setFaceEffect(File packDir) {
        faceEffect = EffectSelector.select(packDir);
        faceDetectEnabled = !(faceEffect instanceof EmptyFilterGroup);
        if (faceDetectEnabled) {
            // Face detection is started only for a real pack.
            glRender.startFilter();
        }
        // The group is handed to the renderer even when empty, so choosing none replaces the
        // previous pack.
        glRender.enqueueCameraFrame(2, faceEffect, null);
    }

    /**
     * The installed pack eyes<N>face<M> of the remembered big-eye and face-lift levels.
     */
    void applyFaceShapeLevels() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Without saved levels, the pack is "eyes0face0".
        setFaceEffect(new File(EffectDirectories.getLocalEffectDir(), "eyes" + prefs.getInt("preference_big_eyes_level", 0)
                + "face" + prefs.getInt("preference_facelift_level", 0)));
    }

    // Pro mode panels, the more menu and the screen's layout.

    /**
     * How long an open pro mode panel stays open without a touch.
     */
    static final long PANEL_HIDE_MS = 3000L;

    /**
     * Created in initProModeAndMoreMenu; onResume, onDeviceTurned and the orientation listener's
     * reset lay out the screen through it.
     */
    CameraLayoutAdjuster layoutAdjuster;
    View moreMenuLayout;
    AlertDialog morePanel;
    KeyguardManager screenLock;
    SceneAdapter sceneAdapter;
    WhiteBalanceAdapter whiteBalanceAdapter;
    ColorAdapter colorAdapter;
    ISOAdapter isoAdapter;
    FocusAdapter focusAdapter;
    /**
     * The item lists are passed into their adapters, so filling them changes what the pro panels
     * show.
     */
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
    /**
     * Only one panel's close is pending at a time; a new runPanelAction cancels the one before.
     */
    private Runnable pendingPanelAction;

    /**
     * Set when pro mode opens: the flash is back to automatic.
     */
    boolean isAutoFlash;

    private void initProModeAndMoreMenu(SharedPreferences prefs) {
        layoutAdjuster = new CameraLayoutAdjuster(this);
        screenLock = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        moreMenuLayout = findViewById(R.id.more_menu_layout);
        moreMenuLayout.setOnTouchListener(new MoreMenuTouchListener(this));
        moreAdapter = new MoreAdapter(this);
        moreAdapter.setOnMenuItemClickListener(new MoreMenuItemClickListener(this));
        RecyclerView moreList = findViewById(R.id.more_menu_list);
        // The more menu is a grid of four columns.
        moreList.setLayoutManager(new GridLayoutManager(this, 4));
        moreList.setAdapter(moreAdapter);
        moreButton.setOnClickListener(new MoreButtonClickListener(this));

        horizontalScrollView = findViewById(R.id.pro_tab_scroll);
        hintIcon.setOnClickListener(new HintIconClickListener(this));
        hintView.setOnClickListener(new HintViewClickListener(this));
        findViewById(R.id.cancel_pro_mode).setOnClickListener(new CancelProModeClickListener(this));

        sceneLayout = findViewById(R.id.pro_scene_layout);
        sceneButton = findViewById(R.id.pro_scene_button);
        sceneLabel = findViewById(R.id.pro_scene_label);
        sceneList = findViewById(R.id.pro_scene_list);
        sceneAdapter = new SceneAdapter(this, sceneItems);
        sceneAdapter.attachTo(sceneList);
        // Each select listener gets its own preferences editor, to store the chosen setting.
        sceneAdapter.setOnSceneSelectListener(new SceneSelectListener(this, prefs.edit()));
        sceneList.setOnTouchListener(new SceneListTouchListener(this));
        sceneLayout.setOnClickListener(new SceneTabClickListener(this, prefs));

        whiteBalanceLayout = findViewById(R.id.pro_white_balance_layout);
        whiteBalanceButton = findViewById(R.id.pro_white_balance_button);
        whiteBalanceLabel = findViewById(R.id.pro_white_balance_label);
        whiteBalanceList = findViewById(R.id.pro_white_balance_list);
        whiteBalanceAdapter = new WhiteBalanceAdapter(this, whiteBalanceItems);
        whiteBalanceAdapter.attachTo(whiteBalanceList);
        whiteBalanceAdapter.setOnWhiteBalanceSelectListener(new WhiteBalanceSelectListener(this, prefs.edit()));
        whiteBalanceList.setOnTouchListener(new WhiteBalanceListTouchListener(this));
        whiteBalanceLayout.setOnClickListener(new WhiteBalanceTabClickListener(this, prefs));

        colorLayout = findViewById(R.id.pro_color_layout);
        colorButton = findViewById(R.id.pro_color_button);
        colorLabel = findViewById(R.id.pro_color_label);
        colorList = findViewById(R.id.pro_color_list);
        colorAdapter = new ColorAdapter(this, colorItems);
        colorAdapter.attachTo(colorList);
        colorAdapter.setOnColorSelectListener(new ColorSelectListener(this, prefs.edit()));
        colorList.setOnTouchListener(new ColorListTouchListener(this));
        colorLayout.setOnClickListener(new ColorTabClickListener(this, prefs));

        isoLayout = findViewById(R.id.pro_iso_layout);
        isoButton = findViewById(R.id.pro_iso_button);
        isoLabel = findViewById(R.id.pro_iso_label);
        isoList = findViewById(R.id.pro_iso_list);
        isoAdapter = new ISOAdapter(isoItems);
        isoAdapter.attachTo(isoList);
        isoAdapter.setOnIsoSelectListener(new IsoSelectListener(this, prefs.edit()));
        isoList.setOnTouchListener(new IsoListTouchListener(this));
        isoLayout.setOnClickListener(new IsoTabClickListener(this, prefs));

        exposureLayout = findViewById(R.id.pro_exposure_layout);
        exposureButton = findViewById(R.id.pro_exposure_button);
        exposureLabel = findViewById(R.id.pro_exposure_label);
        bsbExposureLayout = findViewById(R.id.bsb_exposure_layout);
        bubbleSeekBar = findViewById(R.id.bsb_exposure);
        exposureLayout.setOnClickListener(new ExposureTabClickListener(this));

        focusLayout = findViewById(R.id.pro_focus_layout);
        focusButton = findViewById(R.id.pro_focus_button);
        focusLabel = findViewById(R.id.pro_focus_label);
        focusList = findViewById(R.id.pro_focus_list);
        focusAdapter = new FocusAdapter(this, focusItems);
        focusAdapter.attachTo(focusList);
        focusAdapter.setOnFocusModeSelectListener(new FocusModeSelectListener(this, prefs.edit()));
        focusList.setOnTouchListener(new FocusListTouchListener(this));
        focusLayout.setOnClickListener(new FocusTabClickListener(this, prefs));
    }

    /**
     * The device was turned: the icons turn the other way, so that they stay upright.
     */
    void onDeviceTurned(int degrees) {
        // The angle is stored on the layout adjuster before it rotates the icons.
        layoutAdjuster.rotationOffset = degrees;
        layoutAdjuster.rotateIcons();
    }

    /**
     * Pro mode does not open while night mode is on.
     */
    static void showProNotInNightToast(CameraMainActivity activity) {
        ToastHelper.makeText(activity, R.string.pro_not_in_night_mode, android.widget.Toast.LENGTH_SHORT).show();
    }

    /**
     * The pro mode's exposure bar over the camera's compensation range, in steps of exposureStep,
     * at 0.
     */
    static void refreshCameraPanels(CameraMainActivity activity) {
        // No open camera means there is nothing to fill from.
        android.hardware.Camera camera = activity.cameraController.cameraManager.camera;
        if (camera == null) {
            return;
        }
        android.hardware.Camera.Parameters params = camera.getParameters();
        int min = params.getMinExposureCompensation();
        int sections = params.getMaxExposureCompensation() - min;
        float step = activity.cameraController.exposureStep;
        BubbleSeekBar bar = activity.bubbleSeekBar;
        // The old listener is detached first, so the setup does not report progress to it.
        bar.setOnProgressChangedListener(null);
        // For example, a compensation of -4 to 4 with a step of 0.5 makes a bar from -2.0 to 2.0
        // in 8 sections, starting at 0.
        bar.setup(min * step, (min + sections) * step, sections,
                new SeekBarSectionTextProvider(activity, sections, min), 0f);
        bar.setOnProgressChangedListener(new SeekBarProgressListener(activity, sections, min));
    }

    /**
     * The preview ratio of a video size: "fs" for the 16:9 sizes, "1x1" and "4x3".
     */
    static String getAspectRatioFromPreset(String preset) {
        // "video_size_uhd", "video_size_fhd" and "video_size_hd", and any unknown value, all fall
        // to "fs".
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
        // Rounds to one decimal, half up. For example, 0.6666 becomes 6.666, rounds to 7 and gives
        // 0.7, while -0.25 becomes -2.5, rounds to -2 and gives -0.2.
        return Math.round(value * 10) / 10f;
    }

    static void afterWhiteBalanceTabClick(CameraMainActivity activity) {
        // Only sets the flag, so the white balance tab scrolls the tab row once.
        activity.isCapturing = true;
    }

    static void afterExposureTabClick(CameraMainActivity activity) {
        // Only sets the flag, so the exposure tab scrolls once.
        activity.exposureScrollDone = true;
    }

    /**
     * Shows the value hint and has the action close the open panel once it has gone untouched
     * for PANEL_HIDE_MS; each call starts that time again.
     */
    void runPanelAction(Runnable action) {
        // Only the hint text is shown here; hidePanelHint hides both the text and the hint view.
        hintText.setVisibility(View.VISIBLE);
        cancelPanelAction();
        pendingPanelAction = action;
        uiHandler.postDelayed(action, PANEL_HIDE_MS);
    }

    private void closePanel(View layout, ImageView button, int icon, View list, TextView label) {
        // Deselects the tab, restores its icon, hides its list and sets its label to opaque white.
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
        // The reference is kept after removal; removing an action that has already run does
        // nothing.
        if (pendingPanelAction != null) {
            uiHandler.removeCallbacks(pendingPanelAction);
        }
    }

    void resetPanelStates() {
        cancelPanelAction();
        // The open pro panel's pending close is cancelled, and both adjusting flags are reset.
        exposureAdjusting = false;
        focusAdjusting = false;
    }

    /**
     * Opens the more menu.
     */
    static void openMoreMenu(CameraMainActivity activity) {
        activity.moreButton.setSelected(true);
        activity.moreMenuLayout.setVisibility(View.VISIBLE);
    }

    boolean isPopupShowing() {
        // False when the dialog was never built.
        return morePanel != null && morePanel.isShowing();
    }

    void dismissPopup() {
        // Only valid after initMoreMenuPanel has built the dialog.
        morePanel.dismiss();
    }

    void prepareForSettings() {
        hideMoreMenu();
    }

    /**
     * The gallery's light or dark theme.
     */
    void initThemePanel() {
        // The default is true, so the first toggle stores false.
        togglePreference("use_default_theme", true);
    }

    void initWatermarkPanel() {
        // The default is false, so the first toggle stores true.
        togglePreference("preference_photo_watermark", false);
    }

    /**
     * Touch capture: a tap on the preview takes the photo.
     */
    void initCaptureTypePanel() {
        // Slot 3 is the capture type switch.
        toggleState(3);
    }

    /**
     * Whether a tap on the preview also meters the exposure there.
     */
    void initExposureMetering() {
        CameraController camera = cameraController.cameraManager;
        // The metering flag lives on the camera object, and slot 4 mirrors it for the menu.
        camera.meterOnTouch = !camera.meterOnTouch;
        menuItemStates.set(4, camera.meterOnTouch ? "metering" : "metering_off");
        moreAdapter.notifyDataSetChanged();
    }

    void initHdrModePanel() {
        // Slot 1 is the HDR switch that startModeCapture reads.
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
        // This and the other social and rating entries below all open the app's own store page
        // through StoreRater with this package name.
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
        // Stores the opposite of the current value, or of defaultValue when none is stored yet.
        prefs.edit().putBoolean(key, !prefs.getBoolean(key, defaultValue)).apply();
    }

    /**
     * Turns a more menu switch ("x_on" / "x_off") over; one that is "x_useless" in this mode
     * stays as it is.
     */
    private void toggleState(int slot) {
        String state = menuItemStates.get(slot);
        // Only the last underscore is cut, so a name that holds underscores keeps them. A state
        // with no underscore makes substring throw StringIndexOutOfBoundsException.
        String name = state.substring(0, state.lastIndexOf('_'));
        // For example, "hdr_on" becomes "hdr_off" and "hdr_off" becomes "hdr_on", while a
        // "_useless" state matches neither ending and is left unchanged.
        if (state.endsWith("_on")) {
            menuItemStates.set(slot, name + "_off");
        } else if (state.endsWith("_off")) {
            menuItemStates.set(slot, name + "_on");
        }
        // The menu is redrawn every time, even when nothing changed.
        moreAdapter.notifyDataSetChanged();
    }


    /**
     * Closes a pro mode panel and its hint, when runPanelAction's time is up.
     */
    abstract class PanelAction implements Runnable {
        /**
         * The method that closes this action's panel; run also hides the hint.
         */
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
        SceneAction() {
            // The six subclasses differ only in the panel they close.
            super(CameraMainActivity.this::resetScenePanel);
        }
    }

    final class WhiteBalanceAction extends PanelAction {
        WhiteBalanceAction() {
            super(CameraMainActivity.this::resetWhiteBalancePanel);
        }
    }

    final class ColorAction extends PanelAction {
        ColorAction() {
            super(CameraMainActivity.this::resetColorPanel);
        }
    }

    final class IsoAction extends PanelAction {
        IsoAction() {
            super(CameraMainActivity.this::resetIsoPanel);
        }
    }

    final class ExposureAction extends PanelAction {
        ExposureAction() {
            super(CameraMainActivity.this::resetExposurePanel);
        }
    }

    final class FocusAction extends PanelAction {
        FocusAction() {
            super(CameraMainActivity.this::resetFocusPanel);
        }
    }

    private void hidePanelHint() {
        // INVISIBLE keeps the hint's space in the layout.
        hintText.setVisibility(View.INVISIBLE);
        hintView.setVisibility(View.INVISIBLE);
    }

    /**
     * A pick in the more menu's further switches: the collage panel, night mode or the video
     * speed row, each unless this mode makes it "useless".
     */
    private final class MorePanelClickListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // R.array.more_panel_slots maps each dialog row to its menuItemStates slot, so it must
            // have as many entries as R.array.more_panel_items.
            int slot = getResources().getIntArray(R.array.more_panel_slots)[which];
            String state = menuItemStates.get(slot);
            if (state.endsWith("_useless")) {
                return;
            }
            // on is the state to switch to: anything not ending in "_on" turns on.
            boolean on = !state.endsWith("_on");
            // Slot 9 opens or closes the collage. Closing also leaves collage shooting and marks
            // the slot "collage_off".
            if (slot == 9 && on) {
                showCollage();
            } else if (slot == 9) {
                hideCollage();
                resetCollage();
                menuItemStates.set(9, "collage_off");
            } else if (slot == 12) {
                // Slot 12 switches night mode, which writes the slot itself.
                setNightMode(on);
            } else {
                // Any other row switches slot 13, the video speed, and stores the new value in
                // "preference_video_speed_value".
                toggleState(13);
                PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).edit()
                        .putBoolean("preference_video_speed_value", on).apply();
            }
            moreAdapter.notifyDataSetChanged();
        }
    }
}
