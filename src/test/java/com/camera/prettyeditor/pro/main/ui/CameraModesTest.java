/*
 * Exercises the camera screen's modes and controls against Robolectric's shadow camera. It covers
 * switching cameras, flash and front light, preview ratios and video sizes, exposure, zoom, and
 * mode changes by swipe and by indicator tap. It also covers the permission dialog, the idle tip,
 * and the home and album links. start() stores the mode index the screen restores, builds the
 * screen, then calls the renderer's surface callbacks by hand, since no GL thread runs. A change
 * that reopens the camera ends only after a frame is drawn and the looper's clock moves on, which
 * drawAndIdle does. Asserts read the camera's parameters through the screen's camera manager.
 */
package com.camera.prettyeditor.pro.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;

import com.camera.prettyeditor.pro.R;
import com.camera.prettyeditor.pro.main.indicator.IndicatorState;
import com.camera.prettyeditor.pro.main.privacy.CameraHomepageActivity;
import com.camera.prettyeditor.pro.main.util.AlbumDirUtil;
import com.image.singleselector.ShowProductionImageActivity;
import com.image.singleselector.entry.ImageListLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CameraModesTest {

    @Before
    public void cameras() {
        // Reuses CameraScreenTest's camera setup, so both test classes open the same cameras.
        new CameraScreenTest().cameras();
    }

    /**
     * The back camera's screen in the given mode, its renderer's surface made and sized.
     */
    private CameraMainActivity start(int mode) {
        Context app = RuntimeEnvironment.getApplication();
        // The screen starts in the mode index it finds under this key, the same key the home
        // button writes.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("indicator_select_index_when_finish", mode).apply();
        CameraMainActivity activity = Robolectric.buildActivity(CameraMainActivity.class).setup().get();
        activity.glRender.onSurfaceCreated(null, null);
        activity.glRender.onSurfaceChanged(null, 120, 160);
        // idle(0) runs only the tasks already due and leaves the clock where it is.
        idle(0);
        return activity;
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * The next frame is drawn (the mask's grab runs there) and the switch runs to its end.
     */
    private static void drawAndIdle(CameraMainActivity activity) {
        activity.glRender.onDrawFrame(null);
        // A second of clock lets the delayed steps of a camera reopen run.
        idle(1000);
    }

    private static Camera camera(CameraMainActivity activity) {
        // Fetched on every call, so a camera opened again after a switch is the one read.
        return activity.cameraController.cameraManager.camera;
    }

    private static void swipeLeft(CameraMainActivity activity) {
        // The slow-swipe callbacks are called directly, skipping gesture detection.
        activity.cameraController.gestureListener.onSwipeLeftSlow();
        drawAndIdle(activity);
    }

    private static void swipeRight(CameraMainActivity activity) {
        activity.cameraController.gestureListener.onSwipeRightSlow();
        drawAndIdle(activity);
    }

    /**
     * A finger's tap at the middle of the view, sent through the window.
     */
    private static void tap(CameraMainActivity activity, View view) {
        int[] at = new int[2];
        // Window coordinates of the view's middle, sent to the activity so the tap passes through
        // every view above it.
        view.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            activity.dispatchTouchEvent(MotionEvent.obtain(now, now, action,
                    at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0));
        }
    }

    /**
     * The back camera also offers these picture and preview sizes.
     */
    private static void addSizes(CameraMainActivity activity, String sizes) {
        Camera.Parameters params = camera(activity).getParameters();
        // Sizes are the comma-separated lists Camera.Parameters keeps; the base sizes stay in
        // front of the added ones.
        params.set("picture-size-values", "320x240,640x480,800x600," + sizes);
        params.set("preview-size-values", "320x240,640x480," + sizes);
        camera(activity).setParameters(params);
    }

    private static float previewRatio(CameraMainActivity activity) {
        Camera.Size size = camera(activity).getParameters().getPreviewSize();
        // Long side over short side, so 1280x720 gives 1.78 whichever way round it is stored.
        return (float) Math.max(size.width, size.height) / Math.min(size.width, size.height);
    }

    @Test
    public void switchButtonReopensTheOtherCameraBehindTheBlur() {
        CameraMainActivity activity = start(2);
        // At start the back camera, id 0, is the one open.
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());

        // The flag is cleared while the switch is under way.
        activity.switchCameraButton.performClick();
        assertFalse(CameraMainActivity.isFirstLaunch);
        activity.glRender.onDrawFrame(null);
        // The first frame after the click shows the blur over the preview.
        assertEquals(View.VISIBLE, activity.blurView.getVisibility());
        // Then 400 ms, a second frame, a drain and drawAndIdle run the switch to its end.
        idle(400);
        activity.glRender.onDrawFrame(null);
        idle(0);
        drawAndIdle(activity);

        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertTrue(activity.glRender.isFrontCamera);
        assertTrue(shadowOf(camera(activity)).isPreviewing());
        assertEquals(View.GONE, activity.blurView.getVisibility());
        assertEquals(activity.getString(R.string.camera_selfie), activity.cameraLabel.getText().toString());
        assertEquals(View.VISIBLE, activity.flashButton2.getVisibility());
        // Once the switch has ended, the flag is true again and the mode index is unchanged.
        assertTrue(CameraMainActivity.isFirstLaunch);
        assertEquals(2, IndicatorState.getCurrentIndex());
    }

    @Test
    public void flashClickSetsTheNextFlashModeOfTheCamera() {
        CameraMainActivity activity = start(2);

        // One click moves the flash on to auto, sets it on the camera and stores it as flash_auto.
        activity.flashButton.performClick();

        assertEquals(Camera.Parameters.FLASH_MODE_AUTO, camera(activity).getParameters().getFlashMode());
        assertEquals("flash_auto", PreferenceManager.getDefaultSharedPreferences(activity).getString("preference_flash", null));
    }

    @Test
    public void videoAndFoodModesOnlySwitchBetweenOffAndTorch() {
        // In mode 1 the flash toggles only between torch and off.
        CameraMainActivity activity = start(1);
        activity.flashButton.performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera(activity).getParameters().getFlashMode());
        activity.flashButton.performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera(activity).getParameters().getFlashMode());

        CameraMainActivity food = start(3);
        // A swipe left from mode 3 leads into food mode at index 4, where the torch setting is
        // also stored.
        swipeLeft(food);
        assertEquals(4, IndicatorState.getCurrentIndex());
        assertTrue(food.foodModeEnabled);
        food.flashButton.performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera(food).getParameters().getFlashMode());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(food).getBoolean("preference_open_torch_in_food", false));
    }

    @Test
    public void frontLightGoesOnThenLedWithRaisedExposureThenOff() {
        CameraMainActivity activity = start(2);
        // The first click turns the front screen light on through the app's static flag.
        activity.flashButton2.performClick();
        assertTrue(KakaApp.frontFlashOn);

        activity.flashButton2.performClick();
        idle(0);
        assertEquals("front_led_on", activity.flashMode2);
        // The raised exposure shows in the seek bar's progress, while the camera's compensation
        // stays 0.
        assertEquals(0, camera(activity).getParameters().getExposureCompensation());
        assertEquals(6, activity.exposureSeekBar.getProgress());

        activity.flashButton2.performClick();
        // The third click turns the front light off and stores that.
        assertEquals("front_flash_off", PreferenceManager.getDefaultSharedPreferences(activity).getString("preference_front_flash", null));
    }

    @Test
    public void ratioClickReopensThePreviewAtSixteenByNine() {
        CameraMainActivity activity = start(2);
        // 1280x720 is added so that a 16:9 size exists to switch to.
        addSizes(activity, "1280x720");
        assertEquals(4f / 3f, previewRatio(activity), 0.01f);

        activity.ratioButton.performClick();
        // Nothing is asserted until the reopen has finished.
        drawAndIdle(activity);

        assertTrue(CameraMainActivity.fullScreenMode);
        assertEquals("fs", activity.cameraController.cameraManager.ratio);
        assertEquals(16f / 9f, previewRatio(activity), 0.01f);
        // The mask is fully faded out once the switch ends.
        assertEquals(0f, activity.maskView.getAlpha(), 0.01f);
    }

    @Test
    public void aVideoSizeReshapesTheCameraOfTheVideoMode() {
        CameraMainActivity activity = start(2);
        // 720x720 makes a square size available.
        addSizes(activity, "1280x720,720x720");
        // A swipe right from mode 2 leads to video mode.
        swipeRight(activity);

        activity.findViewById(R.id.vidoe_size_1_1_layout).performClick();
        drawAndIdle(activity);

        assertEquals("1x1", activity.cameraController.cameraManager.ratio);
        assertEquals(1f, previewRatio(activity), 0.01f);
        assertTrue(shadowOf(camera(activity)).isPreviewing());
    }

    @Test
    public void theExposureBarReachesItsLowestStep() {
        CameraMainActivity activity = start(2);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // A touch at x 0 lands on the bar's left end, which must give the camera's lowest
            // compensation.
            activity.exposureSeekBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 10, 0));
        }
        Camera.Parameters params = camera(activity).getParameters();
        assertEquals(params.getMinExposureCompensation(), params.getExposureCompensation());
    }

    @Test
    public void lensButtonsStepTheZoom() {
        CameraMainActivity activity = start(2);
        Camera.Parameters params = camera(activity).getParameters();
        params.set("zoom-supported", "true");
        // Zoom support and a maximum of 30 are written into the camera's parameters.
        params.set("max-zoom", 30);
        camera(activity).setParameters(params);

        // Each tap on the rear lens icon steps the zoom by half the maximum: 0, 15, 30, then back
        // to 0.
        activity.rearCameraIcon.performClick();
        assertEquals(15, camera(activity).getParameters().getZoom());
        activity.rearCameraIcon.performClick();
        assertEquals(30, camera(activity).getParameters().getZoom());
        activity.rearCameraIcon.performClick();
        assertEquals(0, camera(activity).getParameters().getZoom());

        // From 0, the front lens icon also steps to half the maximum.
        activity.frontCameraIcon.performClick();
        assertEquals(15, camera(activity).getParameters().getZoom());
    }

    @Test
    public void exposureLockLocksAndASecondTapReleases() {
        CameraMainActivity activity = start(2);
        // Set so that the lock button acts on this camera.
        activity.cameraController.autoExposureSupported = true;

        activity.exposureLockButton.performClick();
        assertTrue(camera(activity).getParameters().getAutoExposureLock());
        // While the exposure is locked, the exposure bar is hidden.
        assertEquals(View.INVISIBLE, activity.exposureSeekBar.getVisibility());

        activity.exposureLockButton.performClick();
        assertFalse(camera(activity).getParameters().getAutoExposureLock());
        assertEquals(View.VISIBLE, activity.exposureSeekBar.getVisibility());
    }

    @Test
    public void swipesChangeTheModeItsButtonsAndItsRatio() {
        CameraMainActivity activity = start(2);
        addSizes(activity, "1280x720,720x720");

        // Left from 2 goes to 3, the square mode without a ratio button.
        swipeLeft(activity);
        assertEquals(3, IndicatorState.getCurrentIndex());
        assertEquals(View.GONE, activity.ratioButton.getVisibility());
        assertEquals("1x1", activity.cameraController.cameraManager.ratio);
        assertEquals(1f, previewRatio(activity), 0.01f);
        assertTrue(shadowOf(camera(activity)).isPreviewing());

        // Two more swipes left reach 5, the last index; one more left stays there.
        swipeLeft(activity);
        swipeLeft(activity);
        assertEquals(5, IndicatorState.getCurrentIndex());
        assertTrue(activity.isProModeVisible());
        assertEquals("4x3", activity.cameraController.cameraManager.ratio);
        swipeLeft(activity);
        assertEquals(5, IndicatorState.getCurrentIndex());

        // Three swipes right come back to 2, where the ratio button and 4x3 return.
        swipeRight(activity);
        swipeRight(activity);
        swipeRight(activity);
        assertEquals(View.VISIBLE, activity.ratioButton.getVisibility());
        assertEquals("4x3", activity.cameraController.cameraManager.ratio);
        // One more right reaches 1, video mode, which turns on HDR and full screen.
        swipeRight(activity);
        assertEquals(1, IndicatorState.getCurrentIndex());
        assertTrue(activity.hdrOn);
        assertTrue(KakaApp.videoMode);
        assertEquals("fs", activity.cameraController.cameraManager.ratio);
        assertEquals(View.GONE, activity.ratioButton.getVisibility());
    }

    @Test
    public void aTapOnTheIndicatorSwitchesThroughItsListeners() {
        CameraMainActivity activity = start(2);

        // The child index is the mode index, and a click switches modes through the indicator's
        // listeners.
        activity.indicatorView.getChildAt(3).performClick();
        drawAndIdle(activity);

        assertEquals(3, IndicatorState.getCurrentIndex());
        // Choosing a mode by tap turns the indicator's auto-hide off.
        assertFalse(IndicatorState.autoHideEnabled);
        assertEquals("1x1", activity.cameraController.cameraManager.ratio);
        assertTrue(shadowOf(camera(activity)).isPreviewing());
        assertEquals(View.GONE, activity.ratioButton.getVisibility());
    }

    @Test
    public void leavingProModeByTheIndicatorClosesItsPanelsAndButton() {
        CameraMainActivity activity = start(2);
        // Mode 5 shows the pro panels.
        activity.indicatorView.getChildAt(5).performClick();
        drawAndIdle(activity);
        assertTrue(activity.isProModeVisible());

        // Switching to mode 1 by the indicator must close the pro panel and its cancel button.
        activity.indicatorView.getChildAt(1).performClick();
        drawAndIdle(activity);

        assertFalse(activity.isProModeVisible());
        assertEquals(View.GONE, activity.findViewById(R.id.pro_mode).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.cancel_pro_mode).getVisibility());
    }

    @Test
    public void cameraSwitchInProModeRefillsItsPanelsForTheNewCamera() {
        CameraMainActivity activity = start(2);
        activity.indicatorView.getChildAt(5).performClick();
        drawAndIdle(activity);
        // sceneLayout opens the scene list.
        activity.sceneLayout.performClick();
        assertEquals(View.VISIBLE, activity.sceneList.getVisibility());

        // The same switch sequence as the switch test: frame, 400 ms, then a frame and idle.
        activity.switchCameraButton.performClick();
        activity.glRender.onDrawFrame(null);
        idle(400);
        drawAndIdle(activity);

        assertTrue(activity.glRender.isFrontCamera);
        assertEquals(View.GONE, activity.sceneList.getVisibility());
        // After the switch the scene list is closed and the front flash button can't be clicked.
        assertFalse(activity.flashButton2.isClickable());
    }

    @Test
    public void foodModeBySwipeHidesBeautyAndStickerAsTheIndicatorDoes() {
        CameraMainActivity activity = start(3);
        // A swipe from 3 to 4 enters food mode and hides the beauty and sticker buttons.
        swipeLeft(activity);
        assertEquals(View.INVISIBLE, activity.beautyButton2.getVisibility());
        assertEquals(View.INVISIBLE, activity.stickerButton.getVisibility());

        swipeRight(activity);
        assertEquals(View.VISIBLE, activity.stickerButton.getVisibility());
    }

    @Test
    public void afterAModeChangeTouchesStillReachTheIndicatorAndTheShutter() {
        CameraMainActivity activity = start(2);
        // Once the mode has changed, window taps must still reach the indicator and the shutter.
        swipeLeft(activity);

        tap(activity, activity.indicatorView.getChildAt(2));
        drawAndIdle(activity);
        assertEquals(2, IndicatorState.getCurrentIndex());
        tap(activity, activity.takePhotoButton);
        drawAndIdle(activity);
        // One file in the album shows that the shutter tap took one photo.
        assertEquals(1, AlbumDirUtil.getAlbumDir(activity.storage.getAlbumName()).listFiles().length);
    }

    @Test
    public void refusedCameraPermissionShowsTheDialogWhichAsksAgain() {
        CameraMainActivity activity = start(2);
        // The screen asked for the camera at start with this request code.
        assertEquals(CameraMainActivity.REQUEST_CAMERA, shadowOf(activity).getLastRequestedPermission().requestCode);

        // The denial is passed straight to the result callback.
        activity.onRequestPermissionsResult(CameraMainActivity.REQUEST_CAMERA,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // OK closes the dialog and asks for the camera permission again.
        dialog.findViewById(R.id.permission_ok).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList(Manifest.permission.CAMERA),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
    }

    @Test
    public void idleScreenShowsTheSleepTipAndATapHidesIt() {
        CameraMainActivity activity = start(2);
        activity.onUserInteraction();
        // After one interaction, moving the clock by IDLE_MS lets the sleep tip show.
        idle(CameraMainActivity.IDLE_MS);
        assertEquals(View.VISIBLE, activity.sleepTipView.getVisibility());

        activity.sleepTipView.performClick();
        assertEquals(View.GONE, activity.sleepTipView.getVisibility());
    }

    @Test
    public void homeButtonStoresTheModeAndOpensTheHomePage() {
        CameraMainActivity activity = start(3);

        activity.findViewById(R.id.ib_homepage).performClick();

        // The intent the screen started, taken from the shadow without starting it.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CameraHomepageActivity.class.getName(), next.getComponent().getClassName());
        // The home button stores the current mode, 3, under the key start() reads.
        assertEquals(3, PreferenceManager.getDefaultSharedPreferences(activity).getInt("indicator_select_index_when_finish", -1));
    }

    @Test
    public void thumbnailOpensTheViewerOnTheAlbumNewestFirst() throws Exception {
        CameraMainActivity activity = start(2);
        // The folder the screen saves to; created here in case it does not exist yet.
        File album = activity.storage.getPath();
        album.mkdirs();
        File older = new File(album, "a.jpg");
        File newer = new File(album, "b.jpg");
        new FileOutputStream(older).close();
        new FileOutputStream(newer).close();
        older.setLastModified(1000000L);
        // Modification times make b.jpg the newer file.
        newer.setLastModified(2000000L);

        activity.thumbnailView.performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowProductionImageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(album.getAbsolutePath(), next.getStringExtra("select_image_folder_path"));
        // The image list is static on ImageListLoader and is filled when the thumbnail is clicked.
        assertEquals(Arrays.asList(older.getAbsolutePath(), newer.getAbsolutePath()), ImageListLoader.getImagePaths());
    }
}
