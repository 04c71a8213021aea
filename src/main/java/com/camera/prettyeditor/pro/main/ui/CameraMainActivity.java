package com.camera.prettyeditor.pro.main.ui;

import android.content.Context;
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.base.common.toast.ToastHelper;
import com.camera.prettyeditor.pro.R;
import com.camera.prettyeditor.pro.main.camera.CameraController;
import com.camera.prettyeditor.pro.main.glessential.GLRender;
import com.camera.prettyeditor.pro.main.glessential.GLRootView;
import com.camera.prettyeditor.pro.main.glessential.PreviewController;
import com.camera.prettyeditor.pro.main.indicator.IndicatorState;
import com.camera.prettyeditor.pro.main.sticker.StickerView;
import com.camera.prettyeditor.pro.main.ui.module.TakePhotoButton;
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

    // Video recording: speed, size, pause and the saved video.
    /**
     * The video speed: faster, normal or slower; exactly one is set.
     */
    public static boolean isGridEnabled;
    public static boolean isNormalSpeed = true;
    public static boolean isSlowSpeed;
}
