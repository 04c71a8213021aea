/*
 * Connects the camera preview to its GL view and the overlays stacked on it, and turns touches
 * into zoom, tilt-shift edits, swipes and taps. The constructor builds a CameraController and a
 * GLRender around the view and adds the canvas, collage mask, circle and line indicator views to
 * the preview container; the controller reports sizes and frame requests back through listeners
 * set here. Touch events go to the scale detector first, then to the active tilt-shift indicator,
 * whose changes are copied into the renderer, and otherwise to swipe and tap detection that calls
 * the registered callbacks. Focus is tracked in focusState and focusModeIndex, which the focus
 * methods share with a delayed restore of the selected mode posted on the handler. startRecording
 * and stopRecording drive the renderer's output file, the recorder and the screen's controls.
 */
package com.camera.prettyeditor.pro.main.glessential;

import android.content.Intent;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Pair;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.base.common.device.DeviceUtil;
import com.base.common.toast.ToastHelper;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.camera.prettyeditor.pro.R;
import com.camera.prettyeditor.pro.main.camera.CameraController;
import com.camera.prettyeditor.pro.main.indicator.IndicatorState;
import com.camera.prettyeditor.pro.main.recorder.AudioEncoder;
import com.camera.prettyeditor.pro.main.recorder.MediaMuxerWrapper;
import com.camera.prettyeditor.pro.main.recorder.RecorderHelper;
import com.camera.prettyeditor.pro.main.recorder.VideoEncoder;
import com.camera.prettyeditor.pro.main.ui.CameraMainActivity;
import com.camera.prettyeditor.pro.main.ui.CameraSettings;
import com.camera.prettyeditor.pro.main.ui.CoolCanvasView;
import com.camera.prettyeditor.pro.main.ui.FocusRingView;
import com.camera.prettyeditor.pro.main.ui.KakaApp;
import com.camera.prettyeditor.pro.main.ui.module.CollageMaskView;
import com.camera.prettyeditor.pro.main.ui.module.LineView;
import com.camera.prettyeditor.pro.main.ui.module.RoundView;
import com.camera.prettyeditor.pro.main.util.ClickGuard;
import com.camera.prettyeditor.pro.main.util.ClickLimiter;
import com.camera.prettyeditor.pro.main.util.FileNameUtil;
import com.camera.prettyeditor.pro.main.util.FocusIndicator;
import com.camera.prettyeditor.pro.main.util.LineIndicator;
import com.camera.prettyeditor.pro.main.util.ScreenUtil;
import com.camera.prettyeditor.pro.main.util.StorageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PreviewController {
    /**
     * Filled by CameraSizesCopyListener with a copy of the sizes the camera controller reports,
     * and set back to null by releaseCamera when the camera was ready. Being static, it is shared
     * by every PreviewController instance.
     */
    public static CameraController.CameraSizeInfo[] cameraSizes;
    /**
     * Set true when a pinch begins or steps, and cleared only by the next one-finger ACTION_DOWN;
     * while true, the touch listener skips its horizontal swipe checks and all lift handling, so
     * the end of a pinch is never read as a swipe or a tap. Static, so it outlives any one
     * controller.
     */
    public static boolean zooming;
    /**
     * Zoom ratios indexed by the controller's zoomIndex, in hundredths as the
     * android.hardware.Camera API reports them; getZoomScale divides by 100, so 100 means 1x. A
     * null list makes getZoomScale answer 1.
     */
    public List<Integer> zoomRatios;
    public List<String> supportedColorEffects;
    public List<String> supportedSceneModes;
    public List<String> supportedWhiteBalances;
    public List<String> supportedAntibanding;
    /**
     * The camera's ISO values ("iso-values"), or null when it names none.
     */
    public List<String> supportedIsos;
    /**
     * The exposure compensation of one step, in EV.
     */
    public float exposureStep;
    public boolean supportsZoom;
    public int maxZoomIndex;
    public int minZoomIndex;
    public float zoomStepSize;
    public int exposureCompensation;
    public int frameRateLimit;
    public boolean faceDetectionOn;
    public boolean cameraReady;
    /**
     * Set by triggerAutoFocus when it switched a continuous focus mode to "focus_mode_auto" for
     * one focus run; the delayed runnable from updateFocusState restores the selected mode only
     * while this is true, and clears it when it does. applyFocusMode also clears it.
     */
    boolean autoFocusPending;
    public boolean hasFocusArea;
    public int previewWidth;
    public int previewHeight;
    /**
     * The point of the last tap that set the focus area, in view pixels.
     */
    public int focusX;
    public int focusY;
    public boolean autoExposureSupported;
    public boolean autoExposureLocked;
    /**
     * Mirrors the last focus-moving report from the camera, so the ring view is told only when the
     * state changes; setFocusCallback and cancelFocus switch it off together with the ring's
     * display.
     */
    private boolean focusing;
    /**
     * The pending mode restore posted by updateFocusState, or null; cancelPendingFocus removes it
     * from the handler, and the runnable sets it to null itself when it runs.
     */
    private Runnable resetFocusRunnable;
    /**
     * Where the current one-finger gesture went down, in view pixels; swipe angles and distances
     * are measured from here.
     */
    private float touchDownX;
    private float touchDownY;
    private boolean scaled;
    public PaddingListener sizeChangeListener;
    public TouchCallback touchListener;
    public GestureCallback gestureListener;
    /**
     * Set to the clock once startRecording passes its two guards; recordDuration is zeroed by
     * stopRecording.
     */
    public long recordStartTime;
    public long recordDuration;
    public List<String> focusModes;
    public List<String> supportedFlashModes;
    public List<Camera.Size> previewSizes;
    public List<Camera.Size> supportedSizes;
    public boolean touchFocusEnabled;
    public boolean paused;
    public int zoom;
    /**
     * Maps camera focus coordinates to view pixels; rebuilt by updateFocusMatrix.
     */
    public Matrix focusMatrix;
    public Matrix matrix;
    /**
     * Focus state code: 3 for idle or reset, 0 while an autofocus run started by triggerAutoFocus
     * has not reported, 1 after success or when a focus area stands in for autofocus, 2 after
     * failure. isFocusLocked, isFocusFailed and isFocusSuccess each test one code.
     */
    public int focusState;
    /**
     * Time the last focus result was recorded, or -1 while none is current; cancelFocus and the
     * start of an autofocus run set it back to -1.
     */
    public long focusStartTime;
    /**
     * Index into focusModes of the selected mode, or -1 for none; selectFocusModeAt changes it and
     * returns early when asked for the same index.
     */
    public int focusModeIndex;
    /**
     * Created with the no-argument constructor, so it posts to the Looper of the thread that built
     * this controller; the delayed focus-mode restore runs there.
     */
    private final Handler handler;
    public boolean autoFocusEnabled;
    public volatile int orientation;
    /**
     * Start time of the running or latest autofocus run, -1 before the first; getAutoFocusElapsed
     * measures from it.
     */
    private long autoFocusStartTime;
    /**
     * Time of the last one-finger ACTION_DOWN seen by the gesture handling; the swipe checks
     * compare it with IndicatorState.lastSwitchTime to tell quick swipes from slow ones.
     */
    long lastTouchTime;
    public GLRootView glView;
    public CameraMainActivity activity;
    public CoolCanvasView canvasView;
    private final CameraSettings settings;
    public FrameLayout previewContainer;
    public FocusRingView indicatorView;
    public CollageMaskView collageMaskView;
    public CameraController cameraManager;
    public ScaleGestureDetector scaleDetector;
    public GLRender glRenderer;
    public FocusIndicator focusIndicator;
    public LineIndicator lineIndicator;

    /**
     * Receives taps on the preview: onPreviewClick from the view's click listener when no pinch is
     * in progress, onTouchUp from the touch listener when a one-finger lift lands within 20 pixels
     * of its down point on both axes and no pinch ran since that down.
     */
    public interface TouchCallback {

        void onPreviewClick();

        void onTouchUp(MotionEvent event);
    }

    /**
     * Set on the camera controller to receive the preview size; the implementation in the
     * constructor moves its view work onto the UI thread.
     */
    public interface SizeListener {

        void onSizeChanged(int width, int height);
    }

    public interface PaddingListener {

    }

    /**
     * The camera controller calls this when a new frame should be drawn; since the GL view renders
     * only when dirty, this request is what makes frames appear.
     */
    public interface RenderListener {
        void onRenderRequested();
    }

    /**
     * The sizes are copied into a new array, so later changes to the caller's array do not reach
     * the static cameraSizes.
     */
    public static final class CameraSizesCopyListener implements CameraController.CameraSizesListener {

        @Override
        public final void onSizesAvailable(CameraController.CameraSizeInfo[] sizes) {
            cameraSizes = new CameraController.CameraSizeInfo[sizes.length];
            System.arraycopy(sizes, 0, cameraSizes, 0, sizes.length);
        }
    }

    /**
     * Builds the views and helpers in a set order: overlay views go into the preview container
     * first, the GL view gets its EGL settings before its renderer, the camera controller is made
     * before the renderer that takes it, and the tilt-shift indicators come last. When the screen
     * size cannot be read, or building the indicators throws, the constructor ends with one or
     * both indicators null, and the show methods catch the exceptions that follow.
     */
    public PreviewController(CameraMainActivity activity, GLRootView glView) {
        this.focusMatrix = new Matrix();
        this.matrix = new Matrix();
        // Starts idle in state 3, with no focus result time, no selected mode and no autofocus run
        // recorded.
        this.focusState = 3;
        this.focusStartTime = -1;
        this.focusModeIndex = -1;
        this.handler = new Handler();
        this.autoFocusEnabled = true;
        this.orientation = 0;
        this.autoFocusStartTime = -1;
        this.lastTouchTime = System.currentTimeMillis();
        this.gestureListener = null;
        this.recordStartTime = 0;
        this.recordDuration = 0;

        this.glView = glView;
        this.activity = activity;
        // The canvas overlay stays invisible until the first preview size arrives and the size
        // listener shows it. Views added to a FrameLayout later draw above earlier ones, so the
        // collage mask sits over the canvas, and the indicator views added at the end sit over
        // both.
        this.canvasView = new CoolCanvasView(activity.getApplicationContext(), this);
        this.settings = new CameraSettings();
        this.canvasView.setVisibility(View.INVISIBLE);
        this.previewContainer = activity.findViewById(R.id.preview);
        this.indicatorView = new FocusRingView(activity);
        this.previewContainer.addView(this.canvasView);
        this.collageMaskView = new CollageMaskView(activity);
        this.previewContainer.addView(this.collageMaskView);
        if (this.glView != null) {
            // Requests an OpenGL ES 2.0 context with 8 bits per colour channel and alpha, a 16-bit
            // depth buffer and no stencil buffer; as with GLSurfaceView, these settings are made
            // before setRenderer below.
            this.glView.setEGLContextClientVersion(2);
            this.glView.setEGLConfigChooser(8, 8, 8,
                    8, 16, 0);
        }
        this.cameraManager = new CameraController(this.activity);
        // With no GL view the render requests are simply dropped.
        this.cameraManager.renderCallback = new RenderListener() {
            @Override
            public void onRenderRequested() {
                 if (PreviewController.this.glView != null)
                     PreviewController.this.glView.requestRender();
            }

        };

        this.cameraManager.sizeListener = new SizeListener() {

            @Override
            public void onSizeChanged(final int w, final int h) {
                // Hops to the UI thread because the views below are changed there; w and h are
                // final so the Runnable can capture them.
                PreviewController.this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (PreviewController.this.glView != null) {
                            GLRootView rootView = PreviewController.this.glView;
                            if (w < 0 || h < 0) {
                                throw new IllegalArgumentException("Size cannot be negative.");
                            }
                            // A 1080 by 1920 preview gives aspectRatio 0.5625; the view then takes
                            // MATCH_PARENT width and WRAP_CONTENT height before the crop check
                            // below.
                            rootView.aspectWidth = w;
                            rootView.aspectHeight = h;
                            rootView.aspectRatio = (double) rootView.aspectWidth / rootView.aspectHeight;
                            rootView.setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
                            // crop when a 16:9 preview is shown on a screen taller than 16:9
                            boolean cropped;
                            if (Math.abs(1.0 / rootView.aspectRatio - 1.7777777910232544) < 0.05) {
                                int screenHeight = ScreenUtils.getScreenHeight();
                                int screenWidth = ScreenUtils.getScreenWidth();
                                double heightValue = screenHeight;
                                double widthValue = screenWidth;
                                if (heightValue / widthValue - 1.7777777910232544 > 0.05) {
                                    // With that 1080 by 1920 preview on a 1080 by 2340 screen,
                                    // 2340 / 1080 is about 2.167, more than 0.05 above 16:9, so
                                    // the offset is (int)(2340 × 0.5625 − 1080) / 2 = 236 / 2 =
                                    // 118, half the width by which a screen-high view overruns the
                                    // screen. The cast covers only the product minus the width, so
                                    // the halving is integer division.
                                    rootView.cropOffset = (int) (heightValue * rootView.aspectRatio - widthValue) / 2;
                                    cropped = true;
                                } else {
                                    cropped = false;
                                }
                            } else {
                                cropped = false;
                            }
                            // Listeners hear the offset when cropping and 0 otherwise, so an
                            // earlier crop is undone when a later size no longer needs one.
                            if (cropped) {
                                rootView.isCropped = true;
                                if (rootView.offsetListener != null) {
                                    rootView.offsetListener.onLayoutShift(rootView.cropOffset);
                                }
                            } else {
                                rootView.isCropped = false;
                                if (rootView.offsetListener != null) {
                                    rootView.offsetListener.onLayoutShift(0);
                                }
                            }
                            rootView.requestLayout();
                        }
                        // The canvas takes the same aspect fields as the GL view but never a crop
                        // offset; this is where it first becomes visible.
                        if (PreviewController.this.canvasView != null) {
                            CoolCanvasView canvas = PreviewController.this.canvasView;
                            if (w < 0 || h < 0) {
                                throw new IllegalArgumentException("Size cannot be negative.");
                            }
                            canvas.aspectWidth = w;
                            canvas.aspectHeight = h;
                            canvas.aspectRatio = (double) canvas.aspectWidth / canvas.aspectHeight;
                            canvas.setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
                            canvas.requestLayout();
                            PreviewController.this.canvasView.setVisibility(View.VISIBLE);
                        }
                        if ((PreviewController.this.sizeChangeListener != null)
                                && (PreviewController.this.glView != null))
                         {
                            PreviewController.this.glView.getWidth();
                            PreviewController.this.glView.getHeight();
                        }
                    }
                });

            }
        };

        // The scale detector sees every touch first through the touch listener, and its callbacks
        // set zooming, which then blocks swipe and tap handling until the next down.
        this.scaleDetector = new ScaleGestureDetector(this.activity, new
                ScaleGestureDetector.OnScaleGestureListener() {

                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        float percent = detector.getScaleFactor();
                        PreviewController.this.scaled = true;
                        // The zoom changes by the step's scale factor minus one: a step factor of
                        // 1.05 passes 0.05 and 0.95 passes −0.05, so spreading fingers zooms in
                        // and pinching them together zooms out.
                        PreviewController.this.cameraManager.zoomBy(percent - 1.0F);
                        // Shows the zoom as text made of "x " and the formatted getZoomScale
                        // value, read after the zoom change so it reports the new level.
                        activity.onPhotoSaved("x " + ClickGuard.formatZoom(getZoomScale()));
                        PreviewController.zooming = true;

                        return true;
                    }

                    @Override
                    public boolean onScaleBegin(ScaleGestureDetector detector) {
                        PreviewController.zooming = true;
                        return true;
                    }

                    @Override
                    public void onScaleEnd(ScaleGestureDetector detector) {
                    }

                });

        // The renderer shares the camera controller and keeps the GL view; the controller gets the
        // renderer back further down.
        this.glRenderer = new GLRender(this.activity, this.cameraManager);
        this.glRenderer.glSurfaceView = this.glView;
        if (this.glView != null) {
            this.glView.setRenderer(this.glRenderer);
            // Render mode 0 is RENDERMODE_WHEN_DIRTY, so frames are drawn only when renderCallback
            // calls requestRender.
            this.glView.setRenderMode(0);
            this.glView.setClickable(false);
            if (Build.VERSION.SDK_INT >= 11) {
                // Keeps the EGL context across pause on API 11 and up, where the call exists.
                this.glView.setPreserveEGLContextOnPause(true);
            }
            // Every event goes first to the scale detector, then, when a tilt-shift mode is on and
            // no animation or grid selection is active, to the matching indicator; events an
            // indicator takes leave update at 0 and are copied into the renderer, the rest go to
            // swipe and tap detection. The listener returns true for every event.
            this.glView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (PreviewController.this.scaleDetector != null) {
                        PreviewController.this.scaleDetector.onTouchEvent(event);
                    }

                    // 0 when an indicator changed and the renderer has to follow it
                    int update;
                    if (PreviewController.this.activity != null) {
                        boolean tiltShiftOn = PreviewController.this.activity.isTiltShiftOn();
                        update = 0;
                        if (tiltShiftOn) {
                            if (!PreviewController.this.activity.isAnimating
                                    && !PreviewController.this.activity.isGridSelected()) {
                                // Circle tilt-shift: a down on a corner handle (hitTest nonzero)
                                // resizes the circle, a drag elsewhere moves it, and a tap
                                // recentres it.
                                FocusIndicator indicator = PreviewController.this.focusIndicator;
                                switch (event.getActionMasked()) {
                                    // 第一根手指接触到屏幕
                                    case MotionEvent.ACTION_DOWN:
                                        indicator.lastTouch.x = event.getX();
                                        indicator.lastTouch.y = event.getY();
                                        if (event.getPointerCount() == 1) {
                                            indicator.moved = false;
                                            indicator.downTime = System.currentTimeMillis();
                                            // hitTest runs a second time to store which corner was
                                            // hit; a nonzero result marks a resize for the rest of
                                            // the gesture, and resizeLast anchors its first step.
                                            if (indicator.hitTest(event) != 0) {
                                                indicator.resizing = true;
                                                indicator.resizeCorner = indicator.hitTest(event);
                                                indicator.resizeLastX = event.getX();
                                                indicator.resizeLastY = event.getY();
                                            }
                                        }
                                        update = 1;
                                        break;

                                    // 最后一根手指离开屏幕
                                    case MotionEvent.ACTION_UP:
                                        // Resizing ends with the lift whatever branch follows.
                                        if (indicator.resizing) {
                                            indicator.resizing = false;
                                        }
                                        if (event.getPointerCount() == 1) {
                                            // A gesture that never moved recentres the circle on
                                            // the lift point and fades it in, but leaves update at
                                            // 1, so the lift also goes to tap and swipe handling
                                            // below and the renderer is not updated on this event.
                                            if (!indicator.moved) {
                                                indicator.center.x = event.getX();
                                                indicator.center.y = event.getY();
                                                indicator.playAnimation(indicator.roundView,
                                                        indicator.alphaInAnim, 4);
                                                update = 1;
                                                break;
                                            }
                                            // After a drag with the circle visible, the fade runs
                                            // and the break leaves update at 0, so the renderer
                                            // takes the final centre and radius.
                                            if (indicator.roundView.getVisibility() == View.VISIBLE) {
                                                indicator.playAnimation(indicator.roundView,
                                                        indicator.photoAlphaInAnim, 1);
                                                indicator.refresh();
                                                break;
                                            }
                                        }
                                        update = 1;
                                        break;

                                    case MotionEvent.ACTION_MOVE:
                                        // (-1, -1) is the marker left by ACTION_POINTER_UP; the
                                        // first move after a finger lifts re-anchors here instead
                                        // of jumping the circle by the distance to the remaining
                                        // finger.
                                        if ((indicator.lastTouch.x == -1.0f)
                                                && (indicator.lastTouch.y == -1.0f)) {
                                            indicator.lastTouch.x = event.getX();
                                            indicator.lastTouch.y = event.getY();
                                            update = 1;
                                            break;
                                        }
                                        if (event.getPointerCount() == 1) {
                                            indicator.currentTouch.x = event.getX();
                                            indicator.currentTouch.y = event.getY();
                                            if (indicator.resizing) {
                                                if (!indicator.moved) {
                                                    indicator.moved = true;
                                                    indicator.playAnimation(indicator.roundView,
                                                            indicator.photoAlphaInAnim, 2);
                                                }
                                                // Picks the dragged corner of the circle's bounding
                                                // square: 1 top-left, 2 top-right, 3 bottom-left, 4
                                                // bottom-right, with y growing downward.
                                                float centerX = indicator.center.x;
                                                float centerY = indicator.center.y;
                                                float cornerX = indicator.center.x;
                                                float cornerY = indicator.center.y;
                                                if (indicator.resizeCorner == 1) {
                                                    cornerX = indicator.center.x - indicator.radius;
                                                    cornerY = indicator.center.y - indicator.radius;
                                                } else if (indicator.resizeCorner == 2) {
                                                    cornerX = indicator.center.x + indicator.radius;
                                                    cornerY = indicator.center.y - indicator.radius;
                                                } else if (indicator.resizeCorner == 3) {
                                                    cornerX = indicator.center.x - indicator.radius;
                                                    cornerY = indicator.center.y + indicator.radius;
                                                } else if (indicator.resizeCorner == 4) {
                                                    cornerX = indicator.center.x + indicator.radius;
                                                    cornerY = indicator.center.y + indicator.radius;
                                                }
                                                // The radius scales by how much the drag lengthened
                                                // the centre-to-corner vector. Example: radius 100,
                                                // corner 4 at (+100, +100), a drag of (10, 10) gives
                                                // (110, 110), length 155.56 against 141.42, scale
                                                // 1.1, radius 110. The result is kept at 40 or more,
                                                // and resizeLast moves to this point so the next
                                                // step counts only new movement.
                                                float moveX = indicator.currentTouch.x - indicator.resizeLastX;
                                                float moveY = indicator.currentTouch.y - indicator.resizeLastY;
                                                float oldX = cornerX - centerX;
                                                float oldY = cornerY - centerY;
                                                float newX = moveX + cornerX - centerX;
                                                float newY = moveY + cornerY - centerY;
                                                float oldDistance = (float) Math.sqrt(oldX * oldX + oldY * oldY);
                                                float scale = (float) Math.sqrt(newX * newX + newY * newY) / oldDistance;
                                                indicator.radius *= scale;
                                                indicator.radius = Math.max(indicator.radius, 40.0F);
                                                indicator.refresh();
                                                indicator.resizeLastX = indicator.currentTouch.x;
                                                indicator.resizeLastY = indicator.currentTouch.y;
                                                break;
                                            }
                                            // A drag moves the circle only after more than 100 ms
                                            // since the finger went down and only when both
                                            // coordinates changed since lastTouch; a move exactly
                                            // along one axis leaves it in place for that event.
                                            if ((Math.abs(indicator.currentTouch.x - indicator.lastTouch.x) > 1.0E-008D)
                                                    && (Math.abs(indicator.currentTouch.y - indicator.lastTouch.y) > 1.0E-008D)
                                                    && (System.currentTimeMillis() - indicator.downTime > 100L)) {
                                                if (!indicator.moved) {
                                                    indicator.moved = true;
                                                    if (indicator.roundView.getVisibility() == View.VISIBLE) {
                                                        indicator.playAnimation(indicator.roundView,
                                                                indicator.photoAlphaInAnim, 2);
                                                    }
                                                }
                                                // The circle follows the finger by the step since
                                                // lastTouch, and only while it is visible; a hidden
                                                // circle lets the event fall through with update 1.
                                                if (indicator.roundView.getVisibility() == View.VISIBLE) {
                                                    indicator.center.x += indicator.currentTouch.x - indicator.lastTouch.x;
                                                    indicator.center.y += indicator.currentTouch.y - indicator.lastTouch.y;
                                                    indicator.lastTouch.x = indicator.currentTouch.x;
                                                    indicator.lastTouch.y = indicator.currentTouch.y;
                                                    indicator.refresh();
                                                    break;
                                                }
                                            }
                                        }
                                        update = 1;
                                        break;

                                    // 非最后一根手指离开屏幕
                                    case MotionEvent.ACTION_POINTER_UP:
                                        // Lifting one of several fingers sets the (-1, -1) marker
                                        // so the next move re-anchors.
                                        indicator.lastTouch.x = -1.0f;
                                        indicator.lastTouch.y = -1.0f;
                                        update = 1;
                                        break;

                                    default:
                                        update = 1;
                                        break;
                                }
                            } else {
                                update = 1;
                            }
                        } else if (PreviewController.this.activity.isTiltLineShift()
                                && !PreviewController.this.activity.isAnimating
                                && !PreviewController.this.activity.isGridSelected()) {
                            // Line tilt-shift: a down on one of its edges (hitTest nonzero, 1 or
                            // 2) changes the band's spacing, a drag more than 5 pixels above or
                            // below its centre moves it, and a short lift after movement recentres
                            // it.
                            LineIndicator indicator = PreviewController.this.lineIndicator;
                            switch (event.getActionMasked()) {
                                // 第一根手指接触到屏幕
                                case MotionEvent.ACTION_DOWN:
                                    indicator.lastTouch.x = event.getX();
                                    indicator.lastTouch.y = event.getY();
                                    if (event.getPointerCount() == 1) {
                                        // downX and downY are kept for the lift, which measures
                                        // the whole gesture's travel against them.
                                        indicator.downX = event.getX();
                                        indicator.downY = event.getY();
                                        indicator.moved = false;
                                        indicator.downTime = System.currentTimeMillis();
                                        if (indicator.hitTest(event) != 0) {
                                            indicator.resizing = true;
                                            indicator.resizeEdge = indicator.hitTest(event);
                                            indicator.resizeLastX = event.getX();
                                            indicator.resizeLastY = event.getY();
                                        }
                                    }
                                    update = 1;
                                    break;

                                // 最后一根手指离开屏幕
                                case MotionEvent.ACTION_UP:
                                    if (indicator.resizing) {
                                        indicator.resizing = false;
                                    }
                                    if (event.getPointerCount() == 1) {
                                        float upX = event.getX();
                                        float upY = event.getY();
                                        float distanceX = Math.abs(upX - indicator.downX);
                                        float distanceY = Math.abs(upY - indicator.downY);
                                        // A lift after no movement only replays the fade-in and
                                        // sends the event on to tap and swipe handling.
                                        if (!indicator.moved) {
                                            indicator.playAnimation(indicator.lineView,
                                                    indicator.alphaInLineAnim, 1);
                                            update = 1;
                                            break;
                                        }
                                        // After movement, a lift within 20 pixels of the down
                                        // point on both axes recentres the band so its centre sits
                                        // half a spacing below the lift point, and passes on as a
                                        // tap; a longer drag breaks with update 0 so the renderer
                                        // takes the new band.
                                        if ((distanceX < 20.0F) && (distanceY < 20.0F)) {
                                            indicator.center.x = upX;
                                            indicator.center.y = (upY + (indicator.lineSpacing / 2.0F));
                                            indicator.playAnimation(indicator.lineView,
                                                    indicator.alphaInLineAnim, 1);
                                            indicator.refresh();
                                            update = 1;
                                        }
                                        break;
                                    }
                                    update = 1;
                                    break;

                                case MotionEvent.ACTION_MOVE:
                                    if ((indicator.lastTouch.x == -1.0f)
                                            && (indicator.lastTouch.y == -1.0f)) {
                                        indicator.lastTouch.x = event.getX();
                                        indicator.lastTouch.y = event.getY();
                                        update = 1;
                                        break;
                                    }
                                    if (event.getPointerCount() == 1) {
                                        indicator.currentTouch.x = event.getX();
                                        indicator.currentTouch.y = event.getY();
                                        if (indicator.resizing) {
                                            if (!indicator.moved) {
                                                indicator.moved = true;
                                                indicator.playAnimation(indicator.lineView,
                                                        indicator.lineAlphaInAnim, 2);
                                            }
                                            // Example: spacing 200 with edge 1, the top, gives
                                            // edgeY = centre − 100 and oldOffset −100; dragging up
                                            // by 10 makes newOffset −110, farther from the centre,
                                            // so spacing grows by the 10 pixels moved (change is
                                            // half the step and is doubled) to 210. Dragging down
                                            // by 10 instead makes newOffset −90 and spacing
                                            // shrinks to 190.
                                            float centerY = indicator.center.y;
                                            float edgeY = indicator.center.y;
                                            if (indicator.resizeEdge == 1) {
                                                edgeY = indicator.center.y - (indicator.lineSpacing / 2.0F);
                                            } else if (indicator.resizeEdge == 2) {
                                                edgeY = (indicator.lineSpacing / 2.0F) + indicator.center.y;
                                            }
                                            float newEdgeY = indicator.currentTouch.y - indicator.resizeLastY + edgeY;
                                            float oldOffset = edgeY - centerY;
                                            float newOffset = newEdgeY - centerY;
                                            float halfChange = (newOffset - oldOffset) / 2.0F;
                                            float change = (float) Math.sqrt(halfChange * halfChange);
                                            double newSquared = newOffset * newOffset;
                                            double newLength = Math.sqrt(newSquared);
                                            double oldSquared = oldOffset * oldOffset;
                                            if (newLength > Math.sqrt(oldSquared)) {
                                                indicator.lineSpacing += change * 2.0F;
                                            } else if (Math.sqrt(newSquared) < Math.sqrt(oldSquared)) {
                                                indicator.lineSpacing -= change * 2.0F;
                                            }

                                            // The spacing is then held between 20% and 60% of
                                            // maxSpacing, for example between 200 and 600 when
                                            // maxSpacing is 1000.
                                            indicator.lineSpacing = Math.max(indicator.lineSpacing,
                                                    indicator.maxSpacing * 0.2F);
                                            indicator.lineSpacing = Math.min(indicator.lineSpacing,
                                                    indicator.maxSpacing * 0.6F);
                                            indicator.refresh();
                                            indicator.resizeLastX = indicator.currentTouch.x;
                                            indicator.resizeLastY = indicator.currentTouch.y;
                                            break;
                                        }
                                        // The band moves only while the finger is more than 5
                                        // pixels above or below its centre line; the step is taken
                                        // from lastTouch so it follows the finger without jumping.
                                        if (Math.abs(indicator.currentTouch.y - indicator.center.y) > 5.0F) {
                                            if (!indicator.moved) {
                                                indicator.moved = true;
                                                indicator.playAnimation(indicator.lineView,
                                                        indicator.alphaInLineAnim, 2);
                                            }

                                            indicator.currentTouch.x = event.getX();
                                            indicator.currentTouch.y = event.getY();
                                            indicator.center.x += indicator.currentTouch.x - indicator.lastTouch.x;
                                            indicator.center.y += indicator.currentTouch.y - indicator.lastTouch.y;
                                            indicator.lastTouch.x = indicator.currentTouch.x;
                                            indicator.lastTouch.y = indicator.currentTouch.y;
                                            indicator.refresh();
                                            break;
                                        }
                                    }
                                    update = 1;
                                    break;

                                // 非最后一根手指离开屏幕
                                case MotionEvent.ACTION_POINTER_UP:
                                    indicator.lastTouch.x = -1.0f;
                                    indicator.lastTouch.y = -1.0f;
                                    update = 1;
                                    break;

                                default:
                                    update = 1;
                                    break;
                            }
                        } else {
                            update = 1;
                        }
                    } else {
                        update = 1;
                    }
                    // Only one-finger events are read from here on, so events during a
                    // multi-finger touch never count as swipes or taps.
                    if (update != 0) {
                        if (event.getPointerCount() == 1) {
                            switch (event.getAction()) {
                                case MotionEvent.ACTION_DOWN:
                                    // A new touch ends the last pinch, so its lift is the only
                                    // one that neither taps nor swipes.
                                    PreviewController.zooming = false;
                                    PreviewController.this.touchDownX = event.getX();
                                    PreviewController.this.touchDownY = event.getY();
                                    PreviewController.this.lastTouchTime = System.currentTimeMillis();
                                    break;
                                case MotionEvent.ACTION_MOVE:
                                    // Horizontal swipes fire during the move, not on the lift, and
                                    // only when no pinch has run since the down and neither
                                    // tilt-shift mode is on.
                                    if ((!PreviewController.zooming) && (!PreviewController.this.activity.isTiltShiftOn()) &&
                                            (!PreviewController.this.activity.isTiltLineShift())) {
                                        float moveX = event.getX();
                                        float moveY = event.getY();
                                        float deltaX = moveX - PreviewController.this.touchDownX;
                                        // The angle from the horizontal, in degrees. Example: a
                                        // move 60 pixels right and 30 down gives atan(0.5), about
                                        // 26.6°, within 40°, and 60 ≥ 40, so it is a right swipe;
                                        // 30 right and 60 down gives about 63.4° and is not.
                                        double angle = Math.atan(Math.abs(moveY - (PreviewController.this.touchDownY))
                                                / Math.abs(moveX - PreviewController.this.touchDownX)) * 180.0D / 3.141592653589793D;
                                        if ((deltaX >= 40.0F) && (angle <= 40.0D)) {
                                            if (PreviewController.this.gestureListener != null) {
                                                // The gap from the last horizontal swipe to this
                                                // gesture's down time picks the kind: 200 to 1000 ms
                                                // is quick, over 1000 ms slow, under 200 ms none.
                                                // lastSwitchTime is then set to now, which is after
                                                // the down time, so the gap for the rest of the
                                                // gesture is at most zero and each gesture fires at
                                                // most one horizontal swipe. Example: last swipe at
                                                // 5000 ms and down at 5600 gives 600, a quick swipe;
                                                // down at 5100 gives 100 and nothing.
                                                if (PreviewController.this.lastTouchTime - IndicatorState.lastSwitchTime >= 200L && PreviewController.this.lastTouchTime - (IndicatorState.lastSwitchTime) <= 1000L) {
                                                    PreviewController.this.gestureListener.onSwipeRightQuick();
                                                    IndicatorState.lastSwitchTime = System.currentTimeMillis();
                                                } else if (PreviewController.this.lastTouchTime - (IndicatorState.lastSwitchTime) > 1000L) {
                                                    PreviewController.this.gestureListener.onSwipeRightSlow();
                                                    IndicatorState.lastSwitchTime = System.currentTimeMillis();
                                                }
                                            }

                                        } else if ((deltaX <= -40.0F) && (angle <= 40.0D)) {
                                            if (PreviewController.this.gestureListener != null) {
                                                if (PreviewController.this.lastTouchTime - IndicatorState.lastSwitchTime >= 200L && PreviewController.this.lastTouchTime - (IndicatorState.lastSwitchTime) <= 1000L) {
                                                    PreviewController.this.gestureListener.onSwipeLeftQuick();
                                                    IndicatorState.lastSwitchTime = System.currentTimeMillis();
                                                } else if (PreviewController.this.lastTouchTime - (IndicatorState.lastSwitchTime) > 1000L) {
                                                    PreviewController.this.gestureListener.onSwipeLeftSlow();
                                                    IndicatorState.lastSwitchTime = System.currentTimeMillis();
                                                }
                                            }
                                        }
                                    }
                                    break;
                                case MotionEvent.ACTION_UP:
                                    if (!PreviewController.zooming) {
                                        float upX = event.getX();
                                        float upY = event.getY();
                                        float deltaX = upX - PreviewController.this.touchDownX;
                                        float deltaY = upY - PreviewController.this.touchDownY;

                                        // The vertical swipe distance is 124 dp rounded to pixels:
                                        // at density 2.0 it is 2 × 31 × 4 + 0.5 = 248.5, so the
                                        // lift must be more than 248.5 pixels below or above the
                                        // down point.
                                        float swipeThreshold = KakaApp.getApp()
                                                .getResources().getDisplayMetrics().density * 31.0F * 4.0F + 0.5F;
                                        if (deltaY > 0.0F) {
                                            if ((deltaY > swipeThreshold) && (PreviewController.this.gestureListener != null)) {
                                                PreviewController.this.gestureListener.onSwipeDown();
                                            }
                                        } else if ((-deltaY > swipeThreshold) && (PreviewController.this.gestureListener != null)) {
                                            PreviewController.this.gestureListener.onSwipeUp();
                                        }
                                        // A tap is a lift within 20 pixels of the down point on
                                        // both axes; it is tested apart from the vertical swipe,
                                        // which needs a far longer distance, so one lift cannot be
                                        // both.
                                        if ((Math.abs(deltaX) < 20.0F) && (Math.abs(deltaY) < 20.0F) && (PreviewController.this.touchListener != null)) {
                                            PreviewController.this.touchListener.onTouchUp(event);
                                        }
                                    }
                                    break;
                            }
                        }
                    }
                    else if (PreviewController.this.activity != null) {
                        // The indicator changed, so the renderer receives its geometry in 0-to-1
                        // surface units with y flipped so that 0 is the bottom. Example: centre
                        // (540, 480) on a 1080 by 1920 surface gives (0.5, 0.75). The circle's
                        // radius is divided by the surface width.
                        if (PreviewController.this.activity.isTiltShiftOn()) {
                            float centerX = PreviewController.this.focusIndicator.center.x;
                            float centerY = PreviewController.this.focusIndicator.center.y;
                            float radius = PreviewController.this.focusIndicator.radius;
                            centerX /= PreviewController.this.glRenderer.surfaceWidth;
                            centerY /= PreviewController.this.glRenderer.surfaceHeight;
                            radius /= PreviewController.this.glRenderer.surfaceWidth;
                            PreviewController.this.glRenderer.tiltShiftCenterX = centerX;
                            PreviewController.this.glRenderer.tiltShiftCenterY = (1.f - centerY);
                            PreviewController.this.glRenderer.circleTiltShiftSize = radius;
                            PreviewController.this.glRenderer.circleTiltShiftFilter.setCenter(PreviewController.this.glRenderer.tiltShiftCenterX, PreviewController.this.glRenderer.tiltShiftCenterY);
                            PreviewController.this.glRenderer.circleTiltShiftFilter.blurSize = PreviewController.this.glRenderer.circleTiltShiftSize;
                        } else if (PreviewController.this.activity.isTiltLineShift()) {
                            // The band's spacing is divided by the surface height, since it is
                            // measured vertically, unlike the circle radius.
                            float centerX = PreviewController.this.lineIndicator.center.x;
                            float centerY = PreviewController.this.lineIndicator.center.y;
                            float spacing = PreviewController.this.lineIndicator.lineSpacing;
                            centerX /= PreviewController.this.glRenderer.surfaceWidth;
                            centerY /= PreviewController.this.glRenderer.surfaceHeight;
                            spacing /= PreviewController.this.glRenderer.surfaceHeight;
                            PreviewController.this.glRenderer.tiltShiftCenterX = centerX;
                            PreviewController.this.glRenderer.tiltShiftCenterY = (1.f - centerY);
                            PreviewController.this.glRenderer.tiltShiftSize = spacing;
                            PreviewController.this.glRenderer.tiltShiftFilter.setCenter(PreviewController.this.glRenderer.tiltShiftCenterX, PreviewController.this.glRenderer.tiltShiftCenterY);
                            PreviewController.this.glRenderer.tiltShiftFilter.blurSize = PreviewController.this.glRenderer.tiltShiftSize;
                        }
                    }
                    return true;
                }

            });

            this.glView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click that arrives during a pinch is dropped, so zooming never triggers
                    // onPreviewClick.
                    if (PreviewController.this.scaleDetector.isInProgress()) {
                        return;
                    }

                    if (PreviewController.this.touchListener != null) {
                        PreviewController.this.touchListener.onPreviewClick();
                    }
                }
            });

            this.glView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Every long press is consumed by returning true, which keeps it from also
                    // producing a click.
                    if (PreviewController.this.scaleDetector.isInProgress()) {
                        return true;
                    }

                    if (PreviewController.this.touchListener != null) {
                        TouchCallback callback = PreviewController.this.touchListener;
                    }
                    return true;
                }
            });
        }

        try {
            // Hands the renderer back to the camera controller.
            this.cameraManager.renderer = this.glRenderer;
        } catch (Exception ex) {

        }

        try {
            // The screen size comes from ScreenUtils first, with ScreenUtil as a fallback. If both
            // throw, the constructor returns early and focusIndicator and lineIndicator stay null.
            int screenWidth;
            int screenHeight;
            try {
                screenWidth = ScreenUtils.getScreenWidth();
                screenHeight = ScreenUtils.getScreenHeight();
            } catch (Exception ex) {
                try {
                    screenWidth = ScreenUtil.getScreenWidth();
                    screenHeight = ScreenUtil.getScreenHeight();
                } catch (Exception ex1) {
                    return;
                }
            }

            try {
                // Both indicator views take the full screen size, centred in the container, and
                // start hidden; showFocusIndicator and showLineIndicator make them visible.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(screenWidth, screenHeight);
                layoutParams.gravity = Gravity.CENTER;
                RoundView roundView = new RoundView(this.activity, screenWidth, screenHeight);
                roundView.setVisibility(View.GONE);
                roundView.setLayoutParams(layoutParams);
                this.previewContainer.addView(roundView);

                // Each indicator gets its view and three animations loaded from resources and
                // passed to setupAnimation; the touch listener and the show methods pick among
                // them by field.
                this.focusIndicator = new FocusIndicator(this.activity);
                this.focusIndicator.roundView = roundView;
                this.focusIndicator.alphaInAnim = AnimationUtils.loadAnimation(this.focusIndicator.context, R.anim.anim_alpha_in);
                this.focusIndicator.photoAlphaOutAnim = AnimationUtils.loadAnimation(this.focusIndicator.context, R.anim.anim_photo_alpha_out);
                this.focusIndicator.photoAlphaInAnim = AnimationUtils.loadAnimation(this.focusIndicator.context, R.anim.anim_photo_alpha_in);
                this.focusIndicator.setupAnimation(this.focusIndicator.alphaInAnim);
                this.focusIndicator.setupAnimation(this.focusIndicator.photoAlphaOutAnim);
                this.focusIndicator.setupAnimation(this.focusIndicator.photoAlphaInAnim);

                layoutParams = new FrameLayout.LayoutParams(screenWidth, screenHeight);
                layoutParams.gravity = Gravity.CENTER;
                LineView lineView = new LineView(this.activity, screenWidth, screenHeight);
                lineView.setVisibility(View.GONE);
                lineView.setLayoutParams(layoutParams);
                this.previewContainer.addView(lineView);

                this.lineIndicator = new LineIndicator(this.activity);
                this.lineIndicator.lineView = lineView;
                this.lineIndicator.lineAlphaInAnim = AnimationUtils.loadAnimation(this.lineIndicator.context, R.anim.line_alpha_in);
                this.lineIndicator.alphaInLineAnim = AnimationUtils.loadAnimation(this.lineIndicator.context, R.anim.alpha_in_line);
                this.lineIndicator.lineAlphaOutAnim = AnimationUtils.loadAnimation(this.lineIndicator.context, R.anim.line_alpha_out);
                this.lineIndicator.setupAnimation(this.lineIndicator.lineAlphaInAnim);
                this.lineIndicator.setupAnimation(this.lineIndicator.alphaInLineAnim);
                this.lineIndicator.setupAnimation(this.lineIndicator.lineAlphaOutAnim);

            } catch (Exception ex) {

            }
        } catch (OutOfMemoryError ex) {

        }
    }

    /**
     * Starts a video recording: it checks its guards, names the output file, switches the screen's
     * controls to recording, then sets up either the muxer with separate video and audio encoders
     * or RecorderHelper, chosen by CameraMainActivity.useMediaCodecRecorder. Any exception during
     * setup ends in abandonRecording. The sleep-timer stop broadcast goes out after setup even
     * after a failure, but not after the two early returns.
     */
    public final void startRecording()
    {
         if (FileNameUtil.shouldSkip(ActivityUtils.getTopActivity()))
      {
        return;
      }
      // Less than 10 in the units of availableStorage shows a toast and returns before any state
      // changes; a failing toast also just returns.
      if (CameraMainActivity.availableStorage < 10L) {
        try
        {
          if (this.activity != null) {
            ToastHelper.makeText(this.activity, "not enough storage space", Toast.LENGTH_SHORT).show();
          } else {
            ToastHelper.makeText(KakaApp.getApp(), "not enough storage space", Toast.LENGTH_SHORT).show();
          }
        }
        catch (Exception localException)
        {
          return;
        }
        return;
      }
      this.recordStartTime = System.currentTimeMillis();
      if (this.glRenderer != null) {
        GLRender renderer = this.glRenderer;
        try {
          // The output path is the activity's save location when there is an activity, otherwise a
          // folder under the public DCIM directory chosen by DeviceUtil.useSystemCameraDir.
          if (renderer.activity != null) {
            renderer.outputPath = StorageUtil.getDirectory(renderer.activity.saveLocation.getPath()).getAbsolutePath()
                    + File.separator + FileNameUtil.newVideoFileName();
          } else if (DeviceUtil.useSystemCameraDir()) {
            renderer.outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator
                    + "Camera" + File.separator + FileNameUtil.newVideoFileName();
          } else {
            renderer.outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator
                    + "kaka camera" + File.separator + FileNameUtil.newVideoFileName();
          }
          // From API 29 the video is written to the renderer's temp file, which stopRecording
          // copies into the gallery.
          if (Build.VERSION.SDK_INT >= 29) {
            // Opening the temp file with FileOutputStream creates or truncates it at this point.
            renderer.outputDescriptor = new FileOutputStream(renderer.tempVideoPath).getFD();
          }
          if (renderer.activity != null) {
            // Both recorder paths treat the controls alike for record mode 1: the record button
            // stays enabled with a new image, and "enable_pause_record_video" is broadcast once
            // the recorder has started; other modes disable the record and camera-switch buttons.
            if (CameraMainActivity.useMediaCodecRecorder) {
              CameraMainActivity recordActivity = renderer.activity;
              if (IndicatorState.getRecordMode() == 1) {
                if (recordActivity.recordButton != null) {
                  recordActivity.recordButton.setImageResource(R.drawable.ic_takephoto_when_recording);
                }
              } else {
                if (recordActivity.recordButton != null) {
                  recordActivity.recordButton.setEnabled(false);
                }
                if (recordActivity.switchCameraButton != null) {
                  recordActivity.switchCameraButton.setEnabled(false);
                }
              }
              if (recordActivity.galleryButton != null) {
                recordActivity.galleryButton.setVisibility(View.GONE);
              }
              if (recordActivity.modeSwitcher != null) {
                recordActivity.modeSwitcher.setVisibility(View.GONE);
              }
              if (recordActivity.settingsButton != null) {
                recordActivity.settingsButton.setVisibility(View.GONE);
              }
              if (recordActivity.speedBar != null && PreferenceManager.getDefaultSharedPreferences(recordActivity)
                      .getBoolean("preference_video_speed_value", false)) {
                recordActivity.speedBar.setVisibility(View.GONE);
              }
              // onRecordingStarted runs before the recorder is built, so a failure after this
              // point relies on abandonRecording, through stopRecording, to bring the screen back.
              recordActivity.onRecordingStarted();
              // The orientation listener's degrees become the muxer's orientation hint, stored in
              // the wrapper and set on the underlying muxer.
              int rotation = renderer.activity.orientationListener.degrees;
              if (Build.VERSION.SDK_INT >= 29) {
                renderer.mediaMuxer = new MediaMuxerWrapper(renderer.outputDescriptor);
              } else {
                renderer.mediaMuxer = new MediaMuxerWrapper(renderer.outputPath);
              }
              MediaMuxerWrapper muxerWrapper = renderer.mediaMuxer;
              muxerWrapper.orientationHint = rotation;
              muxerWrapper.muxer.setOrientationHint(muxerWrapper.orientationHint);
              // The encoder objects are not kept here; the muxer's videoEncoder and audioEncoder
              // fields are read next, a null one is skipped, and both are prepared before either
              // is started.
              new VideoEncoder(renderer.mediaMuxer, renderer.encoderListener, renderer.isFrontCamera);
              new AudioEncoder(renderer.mediaMuxer, renderer.encoderListener);
              MediaMuxerWrapper preparedMuxer = renderer.mediaMuxer;
              if (preparedMuxer.videoEncoder != null) {
                preparedMuxer.videoEncoder.prepare();
              }
              if (preparedMuxer.audioEncoder != null) {
                preparedMuxer.audioEncoder.prepare();
              }
              MediaMuxerWrapper startedMuxer = renderer.mediaMuxer;
              if (startedMuxer.videoEncoder != null) {
                startedMuxer.videoEncoder.start();
              }
              if (startedMuxer.audioEncoder != null) {
                startedMuxer.audioEncoder.start();
              }
              if (IndicatorState.getRecordMode() == 1) {
                LocalBroadcastManager.getInstance(KakaApp.getApp())
                        .sendBroadcast(new Intent("enable_pause_record_video"));
              }
            } else {
              CameraMainActivity recordActivity = renderer.activity;
              if (IndicatorState.getRecordMode() == 1) {
                if (recordActivity.recordButton != null) {
                  recordActivity.recordButton.setImageResource(R.drawable.ic_takephoto_when_recording);
                }
              } else {
                if (recordActivity.recordButton != null) {
                  recordActivity.recordButton.setEnabled(false);
                }
                if (recordActivity.switchCameraButton != null) {
                  recordActivity.switchCameraButton.setEnabled(false);
                }
              }
              if (recordActivity.filterButton != null) {
                recordActivity.filterButton.setVisibility(View.INVISIBLE);
              }
              if (recordActivity.ratioButton != null) {
                recordActivity.ratioButton.setVisibility(View.GONE);
              }
              if (recordActivity.flashButton != null) {
                recordActivity.flashButton.setVisibility(View.GONE);
              }
              if (recordActivity.galleryButton != null) {
                recordActivity.galleryButton.setVisibility(View.GONE);
              }
              if (recordActivity.modeSwitcher != null) {
                recordActivity.modeSwitcher.setVisibility(View.GONE);
              }
              if (recordActivity.settingsButton != null) {
                recordActivity.settingsButton.setVisibility(View.GONE);
              }
              if (recordActivity.speedBar != null && PreferenceManager.getDefaultSharedPreferences(recordActivity)
                      .getBoolean("preference_video_speed_value", false)) {
                recordActivity.speedBar.setVisibility(View.GONE);
              }
              recordActivity.onRecordingStarted();
              int rotation = renderer.activity.orientationListener.degrees;
              // Output, front-camera mirroring and orientation are all set on RecorderHelper
              // before prepare and start are called.
              if (Build.VERSION.SDK_INT >= 29) {
                RecorderHelper.setOutput(renderer.outputDescriptor);
              } else {
                RecorderHelper.setOutput(renderer.outputPath);
              }
              RecorderHelper.setMirror(renderer.isFrontCamera);
              RecorderHelper.setOrientation(rotation);
              RecorderHelper.prepare();
              RecorderHelper.start();
              if (IndicatorState.getRecordMode() == 1) {
                LocalBroadcastManager.getInstance(KakaApp.getApp())
                        .sendBroadcast(new Intent("enable_pause_record_video"));
              }
            }
          }
        } catch (RuntimeException e) {
          // Both handlers do the same: abandonRecording stops the muxer if one was made and runs
          // stopRecording.
          CameraMainActivity failedActivity = renderer.activity;
          abandonRecording(renderer);
        } catch (Exception e) {
          CameraMainActivity failedActivity = renderer.activity;
          abandonRecording(renderer);
        }
      }
      // stopRecording later sends the matching "start_sleep_timer".
      LocalBroadcastManager.getInstance(KakaApp.getApp()).sendBroadcast(new Intent("stop_sleep_timer"));
      if (!KakaApp.initialized) {
        KakaApp.getApp();
      } else {
        KakaApp.getApp();
      }
    }

    /**
     * The recording could not be set up after the screen had switched to it: the encoders made so
     * far are stopped, which releases them and the file, and the recording ends as a failed save
     * does, with its message and the screen's controls back.
     */
    private void abandonRecording(GLRender renderer) {
      // The muxer is stopped and then dropped from the renderer; stopRecording runs either way, as
      // on the RecorderHelper path, where no muxer exists.
      if (renderer.mediaMuxer != null) {
        renderer.mediaMuxer.stop();
        renderer.mediaMuxer = null;
      }
      stopRecording();
    }

    /**
     * Ends a recording unless ClickLimiter.shouldSkip returns true for the top activity: it marks
     * recording off, zeroes the duration, broadcasts the end, lets the renderer finish its output
     * and restarts the sleep timer. It does this whether or not a recording is running.
     */
    public final void stopRecording()
    {
         if (ClickLimiter.shouldSkip(ActivityUtils.getTopActivity()))
      {
        return;
      }
      CameraMainActivity.isRecording = false;
      this.recordDuration = 0L;
      LocalBroadcastManager.getInstance(KakaApp.getApp()).sendBroadcast(new Intent("end_record_video"));
      if (this.glRenderer != null) {
        this.glRenderer.stopRecording();
      }
      LocalBroadcastManager.getInstance(KakaApp.getApp()).sendBroadcast(new Intent("start_sleep_timer"));
    }

    /**
     * Records a focus result when reset is false (1 on success, 2 on failure, with its time) or
     * returns to idle state 3 when reset is true, then may schedule the 3-second restore of the
     * selected focus mode.
     */
    public final void updateFocusState(final boolean success, boolean reset)
    {
        if (reset)
            this.focusState = 3;
        else {
            this.focusState = (success ? 1 : 2);
            this.focusStartTime = System.currentTimeMillis();
        }
        // getCurrentFocusMode returns null when cameraManager is null, so this check also guards
        // the getFocusMode call; the restore is scheduled only while the camera is in
        // "focus_mode_auto".
        if ((getCurrentFocusMode() != null) && (this.cameraManager.getFocusMode().equals("focus_mode_auto")))
        {
            this.resetFocusRunnable = new Runnable()
            {
                @Override
                public void run()
                {
                    resetFocusRunnable = null;
                    String focusMode = getCurrentFocusMode();
                    // Restores the selected mode only when it differs from the camera's,
                    // continuous picture focus is supported and triggerAutoFocus marked the switch
                    // as pending. Example: with "focus_mode_continuous_picture" selected, a focus
                    // run switches the camera to auto; 3 seconds after the result this cancels
                    // autofocus, returns to state 3 and sets continuous picture mode again. A
                    // RuntimeException from setFocusMode is dropped.
                    if ((PreviewController.this.cameraManager != null) && (focusMode != null) && (!PreviewController.this.cameraManager.getFocusMode().equals(focusMode)) && supportsFocusMode("focus_mode_continuous_picture") && (autoFocusPending))
                    {
                        autoFocusPending = false;
                        PreviewController.this.cameraManager.cancelAutoFocus();
                        PreviewController.this.focusState = 3;
                        try
                        {
                            PreviewController.this.cameraManager.setFocusMode(focusMode);
                            return;
                        }
                        catch (RuntimeException localRuntimeException)
                        {
                            return;
                        }
                    }
                }
            };
            this.handler.postDelayed(this.resetFocusRunnable, 3000L);
        }
        // After a real result the camera's autofocus is cancelled once the camera is ready; resets
        // skip it, and the two callers that reset, applyFocusMode and toggleExposureLock, cancel
        // first themselves.
        if ((cameraReady) && (!reset) && (this.cameraManager != null))
            this.cameraManager.cancelAutoFocus();
    }

    /**
     * Drops any pending restore, returns to idle with no result time, switches off the ring's
     * focus-moving display if it was on and clears the ring. autoFocusPending keeps its value.
     */
    public final void cancelFocus()
    {
        cancelPendingFocus();
        this.focusStartTime = -1L;
        this.focusState = 3;

        if (this.focusing) {
            this.focusing = false;
            this.indicatorView.setFocusMoving(false);
        }
        this.indicatorView.clear();
    }

    private void cancelPendingFocus() {
        if (resetFocusRunnable != null) {
            this.handler.removeCallbacks(resetFocusRunnable);
            resetFocusRunnable = null;
        }
    }

    /**
     * Builds the map from camera focus coordinates, which span −1000 to 1000 on each axis in the
     * android.hardware.Camera API, to view pixels: y is negated for the front camera, the result
     * is rotated by the display rotation, scaled by size/2000 and moved to the view centre.
     * Example on a 1080-wide view: x = 1000 maps to 1000 × 0.54 + 540 = 1080 and −1000 to 0.
     * Without a GL view only the flip and rotation are set.
     */
    public final void updateFocusMatrix()
    {
        this.focusMatrix.reset();
        this.focusMatrix.setScale(1.0F, this.glRenderer.isFrontCamera ? -1.0F : 1.0F);
        this.focusMatrix.postRotate(this.cameraManager.displayRotation);
        if (this.glView != null) {
            this.focusMatrix.postScale(this.glView.getWidth() / 2000.0F, this.glView.getHeight() / 2000.0F);
            this.focusMatrix.postTranslate(this.glView.getWidth() / 2.0F, this.glView.getHeight() / 2.0F);
        }
    }

    /**
     * Starts one autofocus run. In a continuous mode it first switches to "focus_mode_auto" when
     * supported and marks autoFocusPending so updateFocusState can switch back later. If the
     * controller can autofocus, state becomes 0 and the callback reports through updateFocusState;
     * otherwise a set focus area counts as focused at once with state 1, and with none the state
     * is left as it was.
     */
    public final void triggerAutoFocus()
    {
        if (this.cameraManager == null)
            return;

        // A restore still waiting from an earlier run is removed first, so it cannot switch modes
        // in the middle of this one.
        cancelPendingFocus();
        if ((this.cameraManager.isContinuousFocus()) &&
                (supportsFocusMode("focus_mode_auto"))) {
            this.cameraManager.setFocusMode("focus_mode_auto");
            this.autoFocusPending = true;
        }
        if (this.cameraManager.canAutoFocus())
        {
            this.focusState = 0;
            this.focusStartTime = -1L;
            this.autoFocusStartTime = System.currentTimeMillis();
            // A run still in progress is cancelled before the new one is started.
            this.cameraManager.cancelAutoFocus();
            this.cameraManager.autoFocus(new Camera.AutoFocusCallback()
            {
                @Override
                public void onAutoFocus(boolean success, Camera camera)
                {
                    PreviewController.this.updateFocusState(success, false);
                }

            });
            return;
        }

        if (this.hasFocusArea) {
            this.focusState = 1;
            this.focusStartTime = System.currentTimeMillis();
        }
    }

    /**
     * True after a successful focus result, or when a focus area stood in for autofocus.
     */
    public final boolean isFocusLocked()
    {
        return this.focusState == 1;
    }

    /**
     * True after a failed focus result.
     */
    public final boolean isFocusFailed()
    {
        return this.focusState == 2;
    }

    /**
     * True while the state is 0, which triggerAutoFocus sets when it starts a run and which the
     * autofocus callback replaces with 1 or 2 through updateFocusState.
     */
    public final boolean isFocusSuccess()
    {
        return this.focusState == 0;
    }

    /**
     * Keeps the ring's focus-moving display in step with the camera: the movement callback is
     * installed only for "focus_mode_continuous_picture" with HDR off, and removed otherwise. The
     * display is switched off first so it does not stay on from the previous mode.
     */
    public final void setFocusCallback()
    {
        if (this.focusing)
        {
            this.focusing = false;
            this.indicatorView.setFocusMoving(false);
        }
        String focusMode = null;
        if (this.focusModeIndex != -1) {
            focusMode = this.focusModes.get(this.focusModeIndex);
        }

        // Needs a controller and a selected mode; focusModeIndex must point inside focusModes when
        // it is not -1, since get is called without a bounds check.
        if ((this.cameraManager != null) &&
            (focusMode != null) &&
            (focusMode.equals("focus_mode_continuous_picture")) &&
            (!this.activity.hdrOn))
    {
      this.cameraManager.setFocusMoveCallback(new CameraController.FocusStateListener()
      {
          @Override
          public void onFocusMoving(boolean moving)
          {
              if (moving != PreviewController.this.focusing) {
                  PreviewController.this.focusing = moving;
                  if (PreviewController.this.indicatorView != null) {
                      PreviewController.this.indicatorView.setFocusMoving(moving);
                  }
              }
          }
      });
      return;
    }
    if (this.cameraManager != null)
    {
          this.cameraManager.setFocusMoveCallback(null);
    }
  }

   /**
    * True when the camera's focus mode list contains mode; false when no list is known.
    */
   final boolean supportsFocusMode(String mode)
    {
        if (this.focusModes != null) {
            return this.focusModes.indexOf(mode) != -1;
        }
         return false;
    }

    /**
     * Releases the camera only when it is ready, and drops the shared size copy with it;
     * cameraReady itself is left unchanged here.
     */
    public final void releaseCamera() {
        if (this.cameraReady) {
            this.cameraManager.release();
            cameraSizes = null;
        }
    }

    /**
     * True when the camera's flash mode list contains mode; false when no list is known.
     */
    public final boolean supportsFlashMode(String mode)
    {
        if (this.supportedFlashModes != null)
            return this.supportedFlashModes.indexOf(mode) != -1;
        return false;
    }

    /**
     * The order matters: cancelling autofocus and resetting the state can post a restore from
     * updateFocusState while the camera is in auto mode, so cancelPendingFocus runs right after to
     * remove it, and autoFocusPending is cleared so no restore acts on the new mode.
     * setFocusCallback runs after the new mode is set because it reads the selected mode. Focus
     * areas are cleared before the optional autofocus, which "focus_mode_locked" skips.
     */
    private void applyFocusMode(String mode, boolean triggerAF) {
        if (this.cameraManager == null) {
            return;
        }
        this.cameraManager.cancelAutoFocus();
        updateFocusState(false, true);
        cancelPendingFocus();
        this.autoFocusPending = false;
        this.cameraManager.setFocusMode(mode);
        setFocusCallback();
        resetFocusState();
        if (!triggerAF) {
            return;
        }
        if (!mode.equals("focus_mode_locked")) {
            triggerAutoFocus();
        }
    }

    /**
     * Looks up mode in the supported list and selects it by index; false when there is no list or
     * the mode is not in it. A mode that is already selected still returns true but changes
     * nothing.
     */
    public final boolean selectFocusMode(String mode, boolean skipLabel, boolean triggerAF)
    {
        if (this.focusModes != null) {
            int focusIndex = this.focusModes.indexOf(mode);
            if (focusIndex != -1) {
                selectFocusModeAt(focusIndex, skipLabel, triggerAF);
                return true;
            }
        }
        return false;
    }

    /**
     * Selecting the index already selected does nothing, so a repeated choice does not reset the
     * camera. The index is stored before applying, since applyFocusMode and setFocusCallback read
     * it.
     */
    public final void selectFocusModeAt(int index, boolean skipLabel, boolean triggerAF) {
        if ((this.focusModes == null) || (index == this.focusModeIndex)) {
            return;
        }
        this.focusModeIndex = index;
        String mode = this.focusModes.get(this.focusModeIndex);
        if (!skipLabel) {
            getFocusModeLabel(mode);
        }
        applyFocusMode(mode, triggerAF);
    }

    /**
     * Finds the display label for a focus mode value by its position in the values array, which
     * pairs by index with the entries array; null when the value is absent. Both arrays need the
     * same length and order.
     */
    private String getFocusModeLabel(String mode) {
        String[] labels = this.activity.getResources().getStringArray(R.array.focus_mode_entries);
        String[] values = this.activity.getResources().getStringArray(R.array.focus_mode_values);
        for (int i = 0; i < values.length; i++) {
            if (mode.equals(values[i])) {
                return labels[i];
            }
        }
        return null;
    }

    /**
     * The selected mode, or null when there is no controller, no list, no selection or an index
     * past the end of the list.
     */
    public final String getCurrentFocusMode() {
        if (this.cameraManager == null) {
            return null;
        }
        if ((this.focusModes != null) && (this.focusModeIndex != -1) && (this.focusModes.size() > this.focusModeIndex)) {
            return this.focusModes.get(this.focusModeIndex);
        }
        return null;
    }

    /**
     * Clears the camera's focus areas and returns to idle with no focus area, so the focus-area
     * fallback in triggerAutoFocus no longer counts as focused.
     */
    public final void resetFocusState() {
        if (this.cameraManager == null) {
            return;
        }
        this.cameraManager.clearFocusAreas();
        this.hasFocusArea = false;
        this.focusState = 3;
    }

    /**
     * Returns the stored preview dimensions as boxed integers; both are 0 until set.
     */
    public final Pair<Integer, Integer> getPreviewSize() {
        return new Pair<>(Integer.valueOf(this.previewWidth), Integer.valueOf(this.previewHeight));
    }

    /**
     * Milliseconds since the latest autofocus run began, or −1 when none has run; it keeps growing
     * after the run ends.
     */
    public final long getAutoFocusElapsed() {
        if (this.autoFocusStartTime != -1L) {
            return System.currentTimeMillis() - this.autoFocusStartTime;
        }
        return -1L;
    }

    /**
     * Flips the exposure lock and writes it to the camera parameters, cancelling any focus run and
     * resetting the focus state first. Nothing happens when auto exposure lock is unsupported;
     * when the camera object is null the flag still flips but nothing is written, and exceptions
     * are dropped after the flip.
     */
    public final void toggleExposureLock() {
        if (this.cameraManager == null) {
            return;
        }
        try {
            if (this.autoExposureSupported) {
                this.autoExposureLocked = (!this.autoExposureLocked);
                this.cameraManager.cancelAutoFocus();
                updateFocusState(false, true);
                CameraController controller = this.cameraManager;
                boolean locked = this.autoExposureLocked;
                if (controller.camera != null) {
                    Camera.Parameters parameters = controller.camera.getParameters();
                    parameters.setAutoExposureLock(locked);
                    controller.camera.setParameters(parameters);
                }
            }
        } catch (Exception localException) {
            return;
        }
    }

    /**
     * Returns the current zoom as a factor from zoomRatios, which hold hundredths: with ratios
     * [100, 120, 150] and zoomIndex 2 the result is 1.5. An index past the end uses the last
     * ratio, and a missing list or controller gives 1.
     */
    public final float getZoomScale() {
        if (this.zoomRatios == null) {
            return 1.0F;
        }
        if (this.cameraManager != null) {
            int d = this.cameraManager.zoomIndex;
            if (this.zoomRatios.size() > d) {
                return ((float) ((Integer) this.zoomRatios.get(d)).intValue() / 100.0F);
            }
            return ((float) ((Integer) this.zoomRatios.get(this.zoomRatios.size() - 1)).intValue() / 100.0F);

        }
        return 1.0F;
    }

    /**
     * Turns the circle tilt-shift on or off in the renderer and shows or hides the circle. On
     * show, the circle is centred on the screen with a radius of 40% of the screen width: on a
     * 1080 by 2340 screen that is centre (540, 1170) and radius 432; the halves use integer
     * division. Exceptions, such as from a focusIndicator left null by the constructor, are
     * dropped after any renderer change already made.
     */
    public final void showFocusIndicator(boolean show) {
           try
      {
        if (show)
        {
          this.glRenderer.setCircleTiltShiftEnabled(true);
          if (this.glView != null)
          {
            int i = ScreenUtil.getScreenWidth();
            int j = ScreenUtil.getScreenHeight();

              float f1 = i / 2;
              float f2 = j / 2;
              float f3 = 0.4F * i;
              this.focusIndicator.center.x = f1;
              this.focusIndicator.center.y = f2;
              this.focusIndicator.radius = f3;
              this.focusIndicator.roundView.setCircle(f1, f2, f3);
              this.focusIndicator.roundView.invalidate();
              this.focusIndicator.playAnimation(this.focusIndicator.roundView, this.focusIndicator.photoAlphaInAnim, 1);
          }
        } else {
              // Hiding turns the filter off, stops any running animation on the circle and removes
              // it from layout.
              this.glRenderer.setCircleTiltShiftEnabled(false);

              this.focusIndicator.roundView.clearAnimation();
              this.focusIndicator.roundView.setVisibility(View.GONE);
        }
      }
      catch (Exception localException) {
          return;
      }

    }

    /**
     * Works like showFocusIndicator for the line band, but sized from the GL view rather than the
     * screen: its centre is the view centre and its spacing 40% of the view width, so a 1080 by
     * 1920 view gives centre y 960 and spacing 432. setLine takes the centre y and the spacing;
     * with no GL view only the renderer changes.
     */
    public final void showLineIndicator(boolean show) {
        try
        {
          if (show)
          {
            this.glRenderer.setTiltShiftEnabled(true);
            if (this.glView != null)
            {
              int i = this.glView.getWidth();
              int j = this.glView.getHeight();

                float f1 = i / 2;
                float f2 = j / 2;
                float f3 = 0.4F * this.glView.getWidth();
                this.lineIndicator.center.x = f1;
                this.lineIndicator.center.y = f2;
                this.lineIndicator.lineSpacing = f3;
                this.lineIndicator.lineView.setLine(f2, f3);
                this.lineIndicator.lineView.invalidate();
                this.lineIndicator.playAnimation(this.lineIndicator.lineView, this.lineIndicator.lineAlphaInAnim, 1);
            }
          } else {
                this.glRenderer.setTiltShiftEnabled(false);

                this.lineIndicator.lineView.clearAnimation();
                this.lineIndicator.lineView.setVisibility(View.GONE);
          }
        }
        catch (Exception localException)
        {
            return;
        }
    }

    /**
     * Passes the collage flag to the mask view when it exists.
     */
    public final void setCollageMode(int flag) {
        if (collageMaskView != null)
        {
            collageMaskView.setCollageFlag(flag);
        }
    }

    /**
     * Tells whether any supported size has a width/height within 0.05 of the named ratio: "4x3",
     * "1x1", or for "fs" either the screen's height-to-width ratio or 16:9. Example: 1280×960
     * gives 1.333 and counts for "4x3", 1920×1080 gives 1.778 and counts for "fs". Any other ratio
     * string, or a null list, gives false.
     */
    public final boolean hasSizeForRatio(String ratio) {
        int sw = ScreenUtil.getScreenWidth();
        int sh = ScreenUtil.getScreenHeight();
        if (this.supportedSizes != null) {
            List<Camera.Size> calc = new ArrayList<>();
            Iterator<Camera.Size> localIterator = this.supportedSizes.iterator();
            while (localIterator.hasNext()) {
                Camera.Size size = localIterator.next();
                double sizeRatio = (double) size.width / size.height;
                switch (ratio) {
                    case "4x3":
                        if (Math.abs(sizeRatio - 1.3333333333333333D) < 0.05D) {
                            calc.add(size);
                        }
                        break;
                    case "1x1":
                        if (Math.abs(sizeRatio - 1.0D) < 0.05D) {
                            calc.add(size);
                        }
                        break;
                    case "fs":
                        if ((Math.abs(sizeRatio - (double) sh / sw) < 0.05D) || (Math.abs(sizeRatio - 1.7777777777777777D) < 0.05D)) {
                            calc.add(size);
                        }
                        break;
                    default:
                        break;
                }
            }
            return calc.size() != 0;
        }
        return false;
    }

    /**
     * Receives swipes from the touch listener: up and down from a long vertical lift, and left and
     * right during a move, quick or slow by the time since the previous horizontal swipe.
     */
    public static abstract interface GestureCallback {

        public void onSwipeUp();

        public void onSwipeDown();

        public void onSwipeLeftSlow();

        public void onSwipeRightSlow();

        public void onSwipeLeftQuick();

        public void onSwipeRightQuick();
    }

}
