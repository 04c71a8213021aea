/*
 * Finds and opens a camera, fills its parameters with the largest sizes of the chosen shape, and
 * copies what the camera supports into the activity's PreviewController. The preview runs into a
 * SurfaceTexture made on the renderer's camera texture. Each frame-available signal asks the
 * screen for a render, and each preview byte frame is queued to the renderer. Photo, burst, focus,
 * zoom, flash and exposure calls all read the camera's Parameters, change them and write them
 * back, and they do nothing while camera is null. The expected order is openCamera, then
 * setupSurfaceTexture (or startPreview once a texture exists), and finally releaseCamera or
 * release.
 */
package com.camera.prettyeditor.pro.main.camera;

import android.content.SharedPreferences;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.preference.PreferenceManager;

import com.camera.prettyeditor.pro.main.constant.Rotation;
import com.camera.prettyeditor.pro.main.glessential.GLRender;
import com.camera.prettyeditor.pro.main.glessential.PreviewController;
import com.camera.prettyeditor.pro.main.indicator.IndicatorState;
import com.camera.prettyeditor.pro.main.ui.CameraMainActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The device camera (android.hardware.Camera): opens the front or back camera, runs its preview
 * into the renderer's SurfaceTexture, and takes photos, focus, metering and zoom as the screen
 * asks. The camera's capabilities are handed to the screen's PreviewController when it opens.
 * Focus and flash modes are named as the app's preferences name them ("focus_mode_auto",
 * "flash_off", ...).
 */
public class CameraController implements SurfaceTexture.OnFrameAvailableListener {

    /**
     * The size of the photos taken from the preview, portrait: width is the short side.
     */
    public static int photoWidth = 1080;
    /**
     * The long side of the photo. Because the field is static, setupParameters overwrites it for
     * every instance; a 4000x3000 picture size gives photoWidth 3000 and photoHeight 4000.
     */
    public static int photoHeight = 1920;

    public GLRender.PictureCallback pictureCallback;
    public GLRender.PhotosReadyListener burstCallback;
    public PreviewController.RenderListener renderCallback;
    public PreviewController.SizeListener sizeListener;
    public GLRender renderer;
    public SurfaceTexture surfaceTexture;
    /**
     * Volatile so that callers outside the lock see the change. openCamera sets it true only after
     * the parameters are applied, and releaseCamera sets it false.
     */
    public volatile boolean cameraOpened;
    public Rotation rotation = Rotation.NORMAL;
    /**
     * The camera image's turn on the portrait screen, in degrees: what the focus areas are
     * mapped through.
     */
    public int displayRotation;
    public Camera camera;
    /**
     * The zoom index last written to the camera. setZoomValue writes a new one only when the
     * rounded value differs, and openCamera resets it to 0.
     */
    public int zoomIndex;
    /**
     * Whether a tap on the preview meters the exposure where it focuses.
     */
    public boolean meterOnTouch = true;
    /**
     * TRUE while a camera switch releases and reopens the camera.
     */
    public Boolean isProcessing = Boolean.FALSE;
    public int filterIndex;
    public double intensity;
    /**
     * The shape of the photos and the preview: "fs" (the screen's or 16:9), "4x3" or "1x1"; the
     * largest sizes of that shape are chosen when the camera opens.
     */
    public String ratio = "4x3";
    final CameraMainActivity activity;
    /**
     * Taken from the camera actually opened, which is camera 0 when no camera faces the wanted
     * way. It decides which path takePhoto takes.
     */
    boolean frontFacing;
    /**
     * The unrounded zoom, kept so that pinch steps smaller than one index add up across calls.
     */
    private float zoomValue;

    public interface CameraSizesListener {

        void onSizesAvailable(CameraSizeInfo[] sizes);
    }

    public interface FocusStateListener {

        void onFocusMoving(boolean moving);
    }

    public static final class CameraSizeInfo extends PictureSize {

        public CameraSizeInfo(int width, int height) {
            super(width, height);
        }
    }

    /**
     * The lowest exposure compensation step: a seek bar's 0.
     */
    public static final class ExposureInfo {
        /**
         * The lowest compensation index, not the current one.
         */
        public int value;
        public int max;
    }

    public static final class CameraInfo {
        public List<Camera.Size> pictureSizes;
    }

    public static class PictureSize {
        public final int width;
        public final int height;

        public PictureSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public CameraController(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFrameAvailable(SurfaceTexture texture) {
        if (renderCallback != null) {
            renderCallback.onRenderRequested();
        }
    }

    public synchronized void openCamera(boolean front) {
        int count = Camera.getNumberOfCameras();
        int wanted = front ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        int id = -1;
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Takes the first camera whose facing matches; info then holds that camera's data.
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == wanted) {
                id = i;
                break;
            }
        }
        // With no camera of the wanted facing, camera 0 is used, and its own info is read so that
        // frontFacing and the rotations describe it.
        if (id == -1 && count > 0) {
            id = 0;
            Camera.getCameraInfo(0, info);
        }
        if (id == -1) {
            return;
        }
        // Camera.open throws a RuntimeException when the camera is in use or unavailable. camera
        // is left null and cameraOpened is left as it was.
        try {
            camera = Camera.open(id);
        } catch (RuntimeException e) {
            camera = null;
            return;
        }
        frontFacing = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
        // The sensor orientation becomes the enum; 270 gives ROTATION_270.
        rotation = toRotation(info.orientation);
        // The front camera's turn is mirrored: orientation 270 gives (360 - 270) % 360 = 90. A
        // back camera at 90 stays 90.
        displayRotation = frontFacing ? (360 - info.orientation % 360) % 360 : info.orientation % 360;
        // A newly opened camera starts at zoom 0, so both the index and the unrounded value are
        // reset.
        zoomIndex = 0;
        zoomValue = 0;
        setupParameters();
        // A camera opened with night mode on gets its night scene and ISO, as on switching it on.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        if (prefs.getBoolean("preference_photo_night_scene", false)) {
            setNightScene(true, prefs.getString("preference_photo_night_scene_iso_value", "auto"));
        }
        // Set last, so the flag is true only after parameters and night mode are in place.
        cameraOpened = true;
    }

    /**
     * Needs a non-null camera. The shape in ratio must be set before the call, because it decides
     * the picture size, which in turn decides the preview size.
     */
    private void setupParameters() {
        Camera.Parameters params = camera.getParameters();
        // Narrows the sizes to the wanted shape first, then takes the largest by area.
        Camera.Size picture = getLargestSize(ofRatio(params.getSupportedPictureSizes(), ratio));
        if (picture != null) {
            params.setPictureSize(picture.width, picture.height);
            photoWidth = Math.min(picture.width, picture.height);
            photoHeight = Math.max(picture.width, picture.height);
        }
        // The preview is matched to the picture's shape so the preview frames show what the photo
        // will hold.
        Camera.Size preview = choosePreviewSize(params.getSupportedPreviewSizes(), picture);
        if (preview != null) {
            params.setPreviewSize(preview.width, preview.height);
        }
        List<String> focus = params.getSupportedFocusModes();
        if (focus != null && focus.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        // When the camera rejects the combination, the parameters are read again so the controller
        // is given the values actually in force.
        try {
            camera.setParameters(params);
        } catch (RuntimeException e) {
            params = camera.getParameters();
        }
        // Without the activity's controller the camera is still configured, but nothing is
        // reported.
        PreviewController controller = activity != null ? activity.cameraController : null;
        if (controller == null) {
            return;
        }
        Camera.Size size = params.getPreviewSize();
        if (size != null) {
            controller.previewWidth = size.width;
            controller.previewHeight = size.height;
        }
        controller.previewSizes = params.getSupportedPreviewSizes();
        controller.supportedSizes = params.getSupportedPictureSizes();
        // Modes are reported in app names, for example "continuous-picture" becomes
        // "focus_mode_continuous_picture".
        controller.focusModes = appNames("focus_mode_", params.getSupportedFocusModes());
        controller.focusModeIndex = -1;
        controller.supportedFlashModes = appNames("flash_", params.getSupportedFlashModes());
        controller.supportedColorEffects = params.getSupportedColorEffects();
        controller.supportedSceneModes = params.getSupportedSceneModes();
        controller.supportedWhiteBalances = params.getSupportedWhiteBalance();
        controller.supportedAntibanding = params.getSupportedAntibanding();
        // A comma-separated vendor key. It is null when the camera does not publish it, and the
        // ISO list is then null too.
        String isos = params.get("iso-values");
        controller.supportedIsos = isos == null ? null : Arrays.asList(isos.split(","));
        controller.exposureStep = params.getExposureCompensationStep();
        controller.supportsZoom = params.isZoomSupported();
        controller.zoomRatios = params.isZoomSupported() ? params.getZoomRatios() : null;
        controller.maxZoomIndex = params.isZoomSupported() ? params.getMaxZoom() : 0;
        controller.minZoomIndex = 0;
        controller.exposureCompensation = params.getExposureCompensation();
        controller.autoExposureSupported = params.isAutoExposureLockSupported();
        controller.autoExposureLocked = false;
        // Set after every other field is filled.
        controller.cameraReady = true;
    }

    /**
     * The sizes of the given shape, or all of them when none has it.
     */
    static List<Camera.Size> ofRatio(List<Camera.Size> sizes, String ratio) {
        if (sizes == null) {
            return null;
        }
        // "1x1" means 1.0 and "fs" means about 1.778; any other value, "4x3" included, means about
        // 1.333.
        double wanted = "1x1".equals(ratio) ? 1.0 : "fs".equals(ratio) ? 16.0 / 9 : 4.0 / 3;
        List<Camera.Size> same = new ArrayList<>();
        for (Camera.Size size : sizes) {
            // The long side is divided by the short one, so 1920x1080 and 1080x1920 both give
            // 1.778. Within 0.05 of "fs" (16/9 ≈ 1.778) means within 0.05 of it.
            if (Math.abs((double) Math.max(size.width, size.height) / Math.min(size.width, size.height) - wanted) < 0.05) {
                same.add(size);
            }
        }
        // Returning every size when none matches means a non-empty list always yields a choice.
        return same.isEmpty() ? sizes : same;
    }

    private static List<String> appNames(String prefix, List<String> values) {
        if (values == null) {
            return null;
        }
        List<String> names = new ArrayList<>();
        for (String value : values) {
            // The camera's dashes become underscores behind the prefix: "red-eye" with "flash_"
            // gives "flash_red_eye".
            names.add(prefix + value.replace('-', '_'));
        }
        return names;
    }

    private static String cameraName(String prefix, String appName) {
        // Reverses appNames: "flash_red_eye" gives "red-eye". A name without the prefix passes
        // through unchanged.
        return appName.startsWith(prefix) ? appName.substring(prefix.length()).replace('_', '-') : appName;
    }

    /**
     * The largest preview size of the photo's shape, or the largest one when none has it.
     */
    static Camera.Size choosePreviewSize(List<Camera.Size> sizes, Camera.Size picture) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        if (picture != null) {
            List<Camera.Size> same = new ArrayList<>();
            // Uses width over height as given, not long over short; a 4032x3024 picture gives
            // 1.333, which matches a 1440x1080 preview.
            double ratio = (double) picture.width / picture.height;
            for (Camera.Size size : sizes) {
                if (Math.abs((double) size.width / size.height - ratio) < 0.05) {
                    same.add(size);
                }
            }
            if (!same.isEmpty()) {
                return getLargestSize(same);
            }
        }
        return getLargestSize(sizes);
    }

    public static Camera.Size getLargestSize(List<Camera.Size> sizes) {
        Camera.Size largest = null;
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                // The product is taken as a long so that large sizes cannot overflow an int. The
                // strict comparison keeps the first of two sizes with equal area.
                if (largest == null || (long) size.width * size.height > (long) largest.width * largest.height) {
                    largest = size;
                }
            }
        }
        return largest;
    }

    private static Rotation toRotation(int degrees) {
        // Normalizes negative and large angles first: -90 gives 270 and 450 gives 90.
        switch ((degrees % 360 + 360) % 360) {
            case 90:
                return Rotation.ROTATION_90;
            case 180:
                return Rotation.ROTATION_180;
            case 270:
                return Rotation.ROTATION_270;
            default:
                return Rotation.NORMAL;
        }
    }

    /**
     * Starts the preview into the SurfaceTexture; each preview frame also goes to the renderer,
     * which learns the frame size from it. The size is reported portrait (short side first).
     */
    public synchronized void startPreview() {
        // Does nothing until both exist; setupSurfaceTexture calls this again once the texture is
        // made.
        if (camera == null || surfaceTexture == null) {
            return;
        }
        try {
            // On an IOException the preview is not started and no size is reported.
            camera.setPreviewTexture(surfaceTexture);
        } catch (IOException e) {
            return;
        }
        camera.setPreviewCallback(new FrameForwarder());
        camera.startPreview();
        Camera.Size size = camera.getParameters().getPreviewSize();
        if (size != null && sizeListener != null) {
            // Reported short side first: a 1920x1080 preview gives (1080, 1920).
            sizeListener.onSizeChanged(Math.min(size.width, size.height), Math.max(size.width, size.height));
        }
    }

    /**
     * Starts the preview again, as after a camera switch.
     */
    public void refresh() {
        startPreview();
    }

    /**
     * Detaches the camera from the renderer's SurfaceTexture and releases it, before a switch.
     */
    public synchronized void releaseSurfaceTexture() {
        // The camera stops writing before its target texture is released; the camera itself stays
        // open for reuse.
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
        }
        if (surfaceTexture != null) {
            // The listener is cleared before release so no frame signal arrives for a released
            // texture.
            surfaceTexture.setOnFrameAvailableListener(null);
            surfaceTexture.release();
            surfaceTexture = null;
        }
    }

    /**
     * A new SurfaceTexture on the renderer's camera texture, with the opened camera's preview
     * running into it.
     */
    public synchronized void setupSurfaceTexture() {
        // Needs renderer to be set and its camera texture to exist already.
        surfaceTexture = new SurfaceTexture(renderer.getCameraTextureId());
        // Frame signals then go to onFrameAvailable.
        surfaceTexture.setOnFrameAvailableListener(this);
        startPreview();
    }

    /**
     * Sets a flash mode named as the app names it ("flash_off", "flash_torch", ...).
     */
    public synchronized void setFlashMode(String mode) {
        if (camera == null) {
            return;
        }
        Camera.Parameters params = camera.getParameters();
        // The app name is turned into the camera's name: "flash_torch" gives "torch".
        params.setFlashMode(cameraName("flash_", mode));
        camera.setParameters(params);
    }

    public ExposureInfo getExposureInfo() {
        if (camera == null) {
            return null;
        }
        Camera.Parameters params = camera.getParameters();
        // A minimum and maximum of both 0 means the camera offers no exposure compensation, so
        // null is returned.
        if (params.getMinExposureCompensation() == 0 && params.getMaxExposureCompensation() == 0) {
            return null;
        }
        ExposureInfo info = new ExposureInfo();
        info.value = params.getMinExposureCompensation();
        info.max = params.getMaxExposureCompensation();
        return info;
    }

    public synchronized void setExposureCompensation(int value) {
        if (camera == null) {
            return;
        }
        Camera.Parameters params = camera.getParameters();
        params.setExposureCompensation(value);
        camera.setParameters(params);
    }

    /**
     * A lens button's zoom: the zoom index, within the camera's range.
     */
    public void setZoom(int index) {
        setZoomValue(index);
    }

    /**
     * The idle tip's tap: a focus scan under way stops.
     */
    public void cancelCapture() {
        cancelAutoFocus();
    }

    public synchronized void stopPreview() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
        }
    }

    /**
     * Keeps the SurfaceTexture; release drops both the camera and the texture.
     */
    public synchronized void releaseCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        cameraOpened = false;
    }

    public synchronized void release() {
        releaseCamera();
        if (surfaceTexture != null) {
            surfaceTexture.setOnFrameAvailableListener(null);
            surfaceTexture.release();
            surfaceTexture = null;
        }
    }

    public void updateTransformMatrix(float[] matrix) {
        // The field is read once so that a concurrent release setting it to null cannot strike
        // between the check and the use. updateTexImage must run on the thread whose GL context
        // the texture belongs to.
        SurfaceTexture texture = surfaceTexture;
        if (texture != null) {
            texture.updateTexImage();
            texture.getTransformMatrix(matrix);
        }
    }

    /**
     * The turn that puts a read-back of the screen upright for the way the device is held.
     */
    public int getDisplayOrientation() {
        int degrees = activity != null && activity.orientationListener != null ? activity.orientationListener.degrees : 0;
        // A device turned 90 degrees gives 270, and 0 stays 0. With no listener the degrees count
        // as 0.
        return (360 - degrees) % 360;
    }

    public CameraInfo getCameraInfo() {
        // pictureSizes stays null while no camera is open.
        CameraInfo info = new CameraInfo();
        if (camera != null) {
            info.pictureSizes = camera.getParameters().getSupportedPictureSizes();
        }
        return info;
    }

    /**
     * Takes a photo: the front camera's comes from the preview as drawn (onShutter), the back
     * camera's is the camera's JPEG (onPictureTaken), after which the preview runs again.
     */
    public synchronized void takePhoto() {
        if (camera == null || pictureCallback == null) {
            return;
        }
        // Pro settings are applied before either capture path.
        applyProSettings();
        if (frontFacing) {
            pictureCallback.onShutter();
            return;
        }
        try {
            // JpegForwarder restarts the preview and then hands the JPEG on.
            camera.takePicture(null, null, new JpegForwarder());
        } catch (RuntimeException e) {
            // If takePicture fails, the photo falls back to the preview grab, as on the front
            // camera.
            pictureCallback.onShutter();
        }
    }

    /**
     * The HDR burst: three photos at the lowest, the normal and the highest exposure compensation,
     * taken one after the other and handed to burstCallback dark to bright.
     */
    public synchronized void takeHdrBurst() {
        if (camera == null || burstCallback == null) {
            return;
        }
        Camera.Parameters params = camera.getParameters();
        // The middle entry is the current compensation, which BurstTaker restores at the end; a
        // range of -12..12 at 0 gives {-12, 0, 12}.
        new BurstTaker(new int[]{params.getMinExposureCompensation(), params.getExposureCompensation(),
                params.getMaxExposureCompensation()}).next();
    }

    /**
     * Night mode: the camera's night scene with the night bar's ISO, or the automatic ones.
     */
    public synchronized void setNightScene(boolean night, String iso) {
        if (camera == null) {
            return;
        }
        Camera.Parameters params = camera.getParameters();
        String scene = night ? Camera.Parameters.SCENE_MODE_NIGHT : Camera.Parameters.SCENE_MODE_AUTO;
        List<String> scenes = params.getSupportedSceneModes();
        if (scenes != null && scenes.contains(scene)) {
            params.setSceneMode(scene);
        }
        String isoValues = params.get("iso-values");
        // The ISO is set only when the camera lists it in iso-values.
        if (isoValues != null && Arrays.asList(isoValues.split(",")).contains(iso)) {
            params.set("iso", iso);
        }
        try {
            camera.setParameters(params);
        } catch (RuntimeException ignored) {
        }
    }

    /**
     * In pro mode (indicator index 5) sets the scene, white balance, colour effect and ISO that
     * its panels saved.
     */
    public synchronized void applyProSettings() {
        // Outside indicator index 5 this does nothing.
        if (camera == null || IndicatorState.getCurrentIndex() != 5) {
            return;
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        Camera.Parameters params = camera.getParameters();
        // Each setting is written only when the camera reports a list of that kind. The saved
        // value comes from preferences, with "auto" or "none" by default.
        if (params.getSupportedSceneModes() != null) {
            params.setSceneMode(prefs.getString("preference_scene", "auto"));
        }
        if (params.getSupportedWhiteBalance() != null) {
            params.setWhiteBalance(prefs.getString("preference_white_balance", "auto"));
        }
        if (params.getSupportedColorEffects() != null) {
            params.setColorEffect(prefs.getString("preference_color", "none"));
        }
        if (params.get("iso-values") != null) {
            params.set("iso", prefs.getString("preference_iso", "auto"));
        }
        try {
            camera.setParameters(params);
        } catch (RuntimeException ignored) {
        }
    }

    public String getFocusMode() {
        if (camera == null) {
            return "";
        }
        // Returns "" when no camera is open or no mode is reported, so the two checks below both
        // come out false.
        String mode = camera.getParameters().getFocusMode();
        return mode == null ? "" : "focus_mode_" + mode.replace('-', '_');
    }

    public void setFocusMode(String mode) {
        if (camera == null) {
            return;
        }
        Camera.Parameters params = camera.getParameters();
        // "focus_mode_locked" maps to the camera's auto mode, where focus moves only when
        // autoFocus is called; other names are converted by cameraName.
        params.setFocusMode("focus_mode_locked".equals(mode) ? Camera.Parameters.FOCUS_MODE_AUTO : cameraName("focus_mode_", mode));
        camera.setParameters(params);
    }

    public boolean isContinuousFocus() {
        String mode = getFocusMode();
        return mode.equals("focus_mode_continuous_picture") || mode.equals("focus_mode_continuous_video");
    }

    public boolean canAutoFocus() {
        String mode = getFocusMode();
        // Only in these modes does a call to autoFocus run a focus scan.
        return mode.equals("focus_mode_auto") || mode.equals("focus_mode_macro");
    }

    public void autoFocus(Camera.AutoFocusCallback callback) {
        if (camera != null) {
            camera.autoFocus(callback);
        }
    }

    public void cancelAutoFocus() {
        if (camera != null) {
            camera.cancelAutoFocus();
        }
    }

    public void setFocusMoveCallback(FocusStateListener listener) {
        if (camera != null) {
            // A null listener clears the camera's callback.
            camera.setAutoFocusMoveCallback(listener == null ? null : new FocusMoveForwarder(listener));
        }
    }

    /**
     * Focuses and meters on the given areas (camera coordinates, -1000..1000). False when the
     * camera cannot focus on an area.
     */
    public boolean setFocusAreas(List<Camera.Area> areas) {
        if (camera == null) {
            return false;
        }
        Camera.Parameters params = camera.getParameters();
        // Focus areas are written only when the camera supports at least one.
        boolean focus = params.getMaxNumFocusAreas() > 0;
        if (focus) {
            params.setFocusAreas(areas);
        }
        // Metering follows the tap only when meterOnTouch is set and the camera supports metering
        // areas.
        if (meterOnTouch && params.getMaxNumMeteringAreas() > 0) {
            params.setMeteringAreas(areas);
        }
        camera.setParameters(params);
        return focus;
    }

    public void clearFocusAreas() {
        if (camera == null) {
            return;
        }
        Camera.Parameters params = camera.getParameters();
        // Clears both kinds of area regardless of meterOnTouch, which resets any metering set
        // earlier.
        if (params.getMaxNumFocusAreas() > 0) {
            params.setFocusAreas(null);
        }
        if (params.getMaxNumMeteringAreas() > 0) {
            params.setMeteringAreas(null);
        }
        camera.setParameters(params);
    }

    /**
     * A pinch step: the scale factor less one, applied as that share of the zoom range.
     */
    public void zoomBy(float step) {
        // A step of 0.1 with a maximum of 30 adds 3 to the unrounded zoom.
        setZoomValue(zoomValue + step * maxZoom());
    }

    /**
     * The shutter drag: the share (0..1) of the zoom range to zoom to.
     */
    public void applyZoomFactor(float factor) {
        // A factor of 0.5 with a maximum of 30 zooms to index 15.
        setZoomValue(factor * maxZoom());
    }

    private int maxZoom() {
        if (camera == null) {
            return 0;
        }
        Camera.Parameters params = camera.getParameters();
        return params.isZoomSupported() ? params.getMaxZoom() : 0;
    }

    private void setZoomValue(float value) {
        int max = maxZoom();
        // With no camera or no zoom support the call returns and zoomValue is left unchanged.
        if (camera == null || max == 0) {
            return;
        }
        // Clamped to 0..max. Successive pinch steps of 0.3 give 0.3, then 0.6, which rounds to
        // index 1.
        zoomValue = Math.max(0, Math.min(max, value));
        int index = Math.round(zoomValue);
        // Parameters are written only when the rounded index changes.
        if (index != zoomIndex) {
            Camera.Parameters params = camera.getParameters();
            params.setZoom(index);
            camera.setParameters(params);
            zoomIndex = index;
        }
    }

    private final class FrameForwarder implements Camera.PreviewCallback {

        @Override
        public void onPreviewFrame(byte[] data, Camera cam) {
            if (renderer != null) {
                // Each preview byte frame is queued to the renderer, with index 0, together with
                // the camera.
                renderer.enqueueCameraFrame(0, data, cam);
            }
        }
    }

    private final class JpegForwarder implements Camera.PictureCallback {

        @Override
        public void onPictureTaken(byte[] data, Camera cam) {
            try {
                // The camera stops its preview after takePicture, so the preview is restarted
                // before the JPEG is handed on.
                cam.startPreview();
            } catch (RuntimeException ignored) {
            }
            if (pictureCallback != null) {
                pictureCallback.onPictureTaken(data);
            }
        }
    }

    private final class BurstTaker implements Camera.PictureCallback {
        private final int[] exposures;
        /**
         * One JPEG per exposure, in the order of the exposures array.
         */
        private final List<byte[]> frames = new ArrayList<>();

        BurstTaker(int[] exposures) {
            this.exposures = exposures;
        }

        void next() {
            try {
                Camera.Parameters params = camera.getParameters();
                // The number of frames collected so far picks the next exposure, so the calls run
                // dark, normal, then bright.
                params.setExposureCompensation(exposures[frames.size()]);
                camera.setParameters(params);
                camera.takePicture(null, null, this);
            } catch (RuntimeException e) {
                // If a step fails, the frames gathered so far, possibly fewer than three, are
                // handed on.
                burstCallback.onPhotosReady(frames);
            }
        }

        @Override
        public void onPictureTaken(byte[] data, Camera cam) {
            frames.add(data);
            try {
                // The preview must run again before the next takePicture call.
                cam.startPreview();
            } catch (RuntimeException ignored) {
            }
            if (frames.size() < exposures.length) {
                next();
                return;
            }
            Camera.Parameters params = cam.getParameters();
            // Restores the compensation that was in force before the burst.
            params.setExposureCompensation(exposures[1]);
            cam.setParameters(params);
            burstCallback.onPhotosReady(frames);
        }
    }

    private static final class FocusMoveForwarder implements Camera.AutoFocusMoveCallback {
        private final FocusStateListener listener;

        FocusMoveForwarder(FocusStateListener listener) {
            this.listener = listener;
        }

        @Override
        public void onAutoFocusMoving(boolean start, Camera cam) {
            listener.onFocusMoving(start);
        }
    }
}
