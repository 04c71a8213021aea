/*
 * Robolectric tests for the camera screen's pro mode panels and its more menu. Setup builds the
 * activity with a back camera, sets the static mode index to 5, and writes the supported scene,
 * white balance, effect, ISO, focus and exposure values into the camera parameters. It then copies
 * those values into the preview controller's lists and rebuilds the panels from them. Picks are
 * made by tapping a tab, forcing a layout so the lists make their rows, and clicking a row. The
 * tests then read the camera parameters, the preferences, the labels and the started intents.
 */
package com.camera.prettyeditor.pro.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.camera.prettyeditor.pro.R;
import com.camera.prettyeditor.pro.main.glessential.PreviewController;
import com.camera.prettyeditor.pro.main.indicator.IndicatorState;
import com.camera.prettyeditor.pro.main.util.AlbumDirUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.Arrays;

/**
 * The camera screen's pro mode panels and its more menu.
 */
@RunWith(RobolectricTestRunner.class)
public class ProModeAndMenuTest {

    /**
     * A new activity is built before each test, so no panel or menu state carries over between
     * tests.
     */
    private CameraMainActivity activity;
    private Camera camera;

    @Before
    public void startInProMode() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        activity = Robolectric.buildActivity(CameraMainActivity.class).setup().get();
        // The mode index is static and is set only after the activity is built; leaveProMode puts
        // it back to 2 so later tests don't start in this mode.
        IndicatorState.currentIndex = 5;
        activity.glRender.onSurfaceCreated(null, null);
        camera = activity.cameraController.cameraManager.camera;
        Camera.Parameters params = camera.getParameters();
        // "unknown" is in the supported scenes, yet the scene list holds only the first three
        // values, so unrecognised scenes are dropped.
        params.set("scene-mode-values", "auto,night,beach,unknown");
        params.set("whitebalance-values", "auto,daylight");
        params.set("effect-values", "none,mono");
        params.set("iso-values", "auto,ISO100,ISO400");
        params.set("focus-mode-values", "auto,macro");
        // An exposure range of -4 to 4 in steps of 0.5 spans -2 to +2 in shown values.
        params.set("min-exposure-compensation", "-4");
        params.set("max-exposure-compensation", "4");
        params.set("exposure-compensation-step", "0.5");
        camera.setParameters(params);
        PreviewController controller = activity.cameraController;
        controller.supportedSceneModes = params.getSupportedSceneModes();
        controller.supportedWhiteBalances = params.getSupportedWhiteBalance();
        controller.supportedColorEffects = params.getSupportedColorEffects();
        // ISO and focus lists are set directly; focus modes use the prefixed names that are later
        // stored in the preferences.
        controller.supportedIsos = Arrays.asList("auto", "ISO100", "ISO400");
        controller.focusModes = Arrays.asList("focus_mode_auto", "focus_mode_macro");
        controller.exposureStep = 0.5f;
        // Rebuilds the panels from the lists above; without it they would keep the values read
        // when the activity was created.
        activity.resetProMode();
        idle();
    }

    @After
    public void leaveProMode() {
        // Static state lives on between tests in the same process, so it is reset after each one.
        IndicatorState.currentIndex = 2;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void layOut() {
        View root = activity.getWindow().getDecorView();
        // An exact 1080 by 1920 layout makes the RecyclerViews bind their rows; before it, looking
        // up a view holder by position returns null.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /**
     * Opens a panel by its tab and taps the list's item at the position.
     */
    private void pick(View tab, RecyclerView list, int position) {
        // The tab click shows the list, and the layout that follows creates the row to be tapped.
        tab.performClick();
        layOut();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void eachPanelsPickSetsTheCameraAndItsPreferenceAndShowsIt() {
        // The scene list is built from the supported values with "unknown" left out.
        assertEquals(Arrays.asList("auto", "night", "beach"), activity.sceneItems);

        pick(activity.sceneLayout, activity.sceneList, 1);
        pick(activity.whiteBalanceLayout, activity.whiteBalanceList, 1);
        pick(activity.colorLayout, activity.colorList, 1);
        // Position 2 of auto, ISO100, ISO400 is ISO400, which is written to the raw "iso"
        // parameter.
        pick(activity.isoLayout, activity.isoList, 2);
        pick(activity.focusLayout, activity.focusList, 1);

        Camera.Parameters params = camera.getParameters();
        assertEquals("night", params.getSceneMode());
        assertEquals("daylight", params.getWhiteBalance());
        assertEquals("mono", params.getColorEffect());
        assertEquals("ISO400", params.get("iso"));
        assertEquals("macro", params.getFocusMode());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        assertEquals("night", prefs.getString("preference_scene", null));
        // The focus preference keeps the prefixed name, while the camera gets the plain "macro".
        assertEquals("focus_mode_macro", prefs.getString("preference_focus_mode", null));
        assertEquals("Night", activity.sceneLabel.getText().toString());
        assertEquals("Macro", activity.focusLabel.getText().toString());
    }

    @Test
    public void aPickTakesNoPhoto() {
        // With mounted storage a stray capture could write a file, so an empty album proves that
        // no pick took a photo.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        pick(activity.sceneLayout, activity.sceneList, 1);
        pick(activity.isoLayout, activity.isoList, 2);
        idle();

        assertEquals(0, AlbumDirUtil.getAlbumDir(activity.storage.getAlbumName()).listFiles().length);
    }

    @Test
    public void openingATabClosesTheOpenOneAndAnUntouchedPanelClosesItself() {
        activity.sceneLayout.performClick();
        assertEquals(View.VISIBLE, activity.sceneList.getVisibility());

        activity.isoLayout.performClick();
        assertFalse(activity.sceneLayout.isSelected());
        // Opening a second tab deselects the first and hides its list, so only one panel is open
        // at a time.
        assertEquals(View.GONE, activity.sceneList.getVisibility());
        assertEquals(View.VISIBLE, activity.isoList.getVisibility());

        // After PANEL_HIDE_MS with no touch, the open panel hides itself and its hint becomes
        // invisible.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(CameraMainActivity.PANEL_HIDE_MS));
        assertEquals(View.GONE, activity.isoList.getVisibility());
        assertEquals(View.INVISIBLE, activity.hintView.getVisibility());
    }

    @Test
    public void exposureBarSetsTheCompensationOfItsSection() {
        activity.exposureLayout.performClick();
        // Opening the exposure tab puts the bar at 0, matching zero compensation.
        assertEquals(0f, activity.bubbleSeekBar.getProgressFloat(), 0f);

        // Progress 7 falls in the section for compensation 3, and 3 × 0.5 step shows as "1.5".
        activity.bubbleSeekBar.setProgress(7);

        assertEquals(3, camera.getParameters().getExposureCompensation());
        assertEquals("1.5", activity.exposureLabel.getText().toString());
    }

    @Test
    public void proButtonClosesThePanelsAndOpensThemAgain() {
        View pro = activity.findViewById(R.id.pro_mode);
        View button = activity.findViewById(R.id.cancel_pro_mode);

        // The first tap hides the pro panels and the second shows them again; the idle lets the
        // posted show finish.
        button.performClick();
        assertEquals(View.GONE, pro.getVisibility());
        assertFalse(activity.isProModeVisible());

        button.performClick();
        idle();
        assertEquals(View.VISIBLE, pro.getVisibility());
        assertTrue(activity.isProModeVisible());
    }

    @Test
    public void eachMoreMenuItemChangesItsStateOrStartsItsScreen() {
        activity.moreButton.performClick();
        assertEquals(View.VISIBLE, activity.moreMenuLayout.getVisibility());
        RecyclerView list = activity.findViewById(R.id.more_menu_list);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // The settings item, which closes the menu and its panel, comes last.
        for (int position = 13; position >= 0; position--) {
            layOut();
            list.findViewHolderForAdapterPosition(position).itemView.performClick();
        }

        // The shadow returns the most recent start first, so the settings intent comes out before
        // the seven view intents.
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(CameraSettingsActivity.class.getName(), settings.getComponent().getClassName());
        // False because the activity was built with a back camera only.
        assertFalse(settings.getBooleanExtra("isCameraFacingFront", true));
        // Rows 13 down to 7 were tapped in that order, so their intents come back from 7 up to 13;
        // each opens a link ending in the package name.
        for (int social = 7; social <= 13; social++) {
            Intent view = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertTrue(view.getDataString().endsWith(activity.getPackageName()));
        }
        assertEquals(View.GONE, activity.moreMenuLayout.getVisibility());
        assertFalse(prefs.getBoolean("use_default_theme", true));
        assertTrue(prefs.getBoolean("preference_photo_watermark", false));
        // Each toggle row keeps its new state by position in menuItemStates.
        assertEquals("touch_on", activity.menuItemStates.get(3));
        assertFalse(activity.cameraController.cameraManager.meterOnTouch);
        assertEquals("hdr_on", activity.menuItemStates.get(1));
        // The more panel was opened, and the settings item closed it.
        assertFalse(activity.isPopupShowing());

        // The night row is reached through the more panel's own list; item 1 there maps to state
        // index 12.
        shadowOf(activity.morePanel).clickOnItem(1);
        assertEquals("night_on", activity.menuItemStates.get(12));
        assertTrue(prefs.getBoolean("preference_photo_night_scene", false));
    }

    @Test
    public void touchOutsideTheMoreMenuClosesIt() {
        activity.moreButton.performClick();
        layOut();
        long now = android.os.SystemClock.uptimeMillis();
        // A down event at 500, 1800 on the full-screen menu layout counts as outside the menu and
        // closes it.
        activity.moreMenuLayout.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now,
                android.view.MotionEvent.ACTION_DOWN, 500, 1800, 0));

        assertEquals(View.GONE, activity.moreMenuLayout.getVisibility());
        assertFalse(activity.moreButton.isSelected());
    }

    @Test
    public void iconsAndMenuItemsTurnAgainstTheDevice() {
        activity.moreButton.performClick();
        layOut();
        View item = ((RecyclerView) activity.findViewById(R.id.more_menu_list)).getChildAt(0);

        // Turning the device to 90 degrees rotates the icons by -90 so they stay upright; the 200
        // ms idle lets the rotation animation end.
        activity.orientationListener.onOrientationChanged(90);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));

        assertEquals(-90f, activity.moreButton.getRotation(), 0.5f);
        assertEquals(-90f, activity.switchCameraButton.getRotation(), 0.5f);
        assertEquals(-90f, item.getRotation(), 0.5f);
    }
}
