/*
 * Robolectric tests of the home page activity. They cover which activity each button starts and
 * which preference flags it sets, the job, counter and layout chosen at start, the collage round
 * trip, the permission and click debounce guards, face detection through a local broadcast, and
 * pressing back twice to leave. Each test starts the activity through launch, which keeps its
 * controller for later lifecycle calls. tap then clicks one button at a time with the debounce
 * time and all preferences cleared, so each check sees only what that one click did.
 */
package com.camera.prettyeditor.pro.main.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.base.common.util.InstalledAppsHelper;
import com.camera.prettyeditor.pro.R;
import com.camera.prettyeditor.pro.main.live.CoolAliveJobService;
import com.camera.prettyeditor.pro.main.ui.CameraMainActivity;
import com.camera.prettyeditor.pro.main.ui.CameraSettingsActivity;
import com.collage.photolib.collage.PuzzleActivity;
import com.edit.imageeditlibrary.editimage.FilterShop.FilterShopActivity;
import com.example.blendexposure.DoubleExposureActivity;
import com.image.singleselector.ImageProductionActivity;
import com.lanbetec.imageselector.ImageSelectorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import image.beauty.com.imagebeauty.BeautyActivity;

@RunWith(RobolectricTestRunner.class)
public class HomepageTest {

    /**
     * The two flags set by every button that opens the gallery; with() puts them ahead of the
     * button's own flags.
     */
    private static final String[] ENTRY = {"is_need_to_show_ad", "is_enter_from_homepage"};

    private ActivityController<CameraHomepageActivity> controller;

    /**
     * When granted is false, the camera and storage permissions stay denied, which the permission
     * test relies on.
     */
    private CameraHomepageActivity launch(boolean granted) {
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        // as on a device, utilcodex's provider gives Utils this start's application
        RuntimeEnvironment.getApplication().getContentResolver()
                .acquireContentProviderClient("com.camera.prettyeditor.pro.utilcode.fileprovider").close();
        // setup runs create, start, post-create, resume and visible. The controller is kept so a
        // test can later pause, resume or focus the window.
        controller = Robolectric.buildActivity(CameraHomepageActivity.class).setup();
        return controller.get();
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Taps a button past the debounce and returns the activity it started, or null. */
    private Intent tap(CameraHomepageActivity activity, int id) {
        // Setting lastClickTime to 0 puts the last click far in the past, so the debounce does not
        // hold back this click.
        activity.lastClickTime = 0;
        // Clearing first means any flag set afterwards came from this click; commit writes
        // synchronously, so the clear has taken effect before the click.
        prefs().edit().clear().commit();
        activity.findViewById(id).performClick();
        // getNextStartedActivity also removes the intent from the queue, so the next tap sees only
        // its own.
        return shadowOf(activity).getNextStartedActivity();
    }

    private void assertOpens(CameraHomepageActivity activity, int id, Class<?> target, String... flags) {
        Intent started = tap(activity, id);
        // The message names the button by its resource entry name, such as btn_edit, so a failure
        // points straight at it.
        assertNotNull("button " + activity.getResources().getResourceEntryName(id), started);
        assertEquals(target.getName(), started.getComponent().getClassName());
        for (String flag : flags) {
            // The flag name is the message, and a missing flag counts as false.
            assertTrue(flag, prefs().getBoolean(flag, false));
        }
    }

    private String[] with(String... flags) {
        // For example, with("from_homepage_edit") gives is_need_to_show_ad,
        // is_enter_from_homepage, from_homepage_edit, and with() gives the two entry flags alone.
        ArrayList<String> all = new ArrayList<>(Arrays.asList(ENTRY));
        all.addAll(Arrays.asList(flags));
        return all.toArray(new String[0]);
    }

    @Test
    public void eachButtonOpensItsModuleWithTheGalleryFlags() {
        CameraHomepageActivity activity = launch(true);
        assertOpens(activity, R.id.btn_setting, CameraSettingsActivity.class);
        assertOpens(activity, R.id.btn_camera, CameraMainActivity.class);
        assertOpens(activity, R.id.goto_beauty, ImageProductionActivity.class, with("from_homepage_beautify"));
        assertOpens(activity, R.id.btn_beautify, ImageProductionActivity.class, with("from_homepage_beautify"));
        assertOpens(activity, R.id.btn_edit, ImageProductionActivity.class, with("from_homepage_edit"));
        assertOpens(activity, R.id.btn_gallery, ImageProductionActivity.class, with());
        assertOpens(activity, R.id.btn_cutout, ImageProductionActivity.class, with("from_homepage_cutout"));
        assertOpens(activity, R.id.btn_instagram, ImageProductionActivity.class, with("from_homepage_instagram"));
        assertOpens(activity, R.id.btn_repair, ImageProductionActivity.class, with("from_homepage_edit_pro", "edit_pro_open_repair"));
        assertOpens(activity, R.id.btn_curve, ImageProductionActivity.class, with("from_homepage_edit_pro", "edit_pro_open_curve"));
        assertOpens(activity, R.id.btn_banner_hsl, ImageProductionActivity.class, with("from_homepage_edit_pro", "edit_pro_open_hsl"));
        assertOpens(activity, R.id.btn_banner_partial, ImageProductionActivity.class, with("from_homepage_edit_pro", "edit_pro_open_partial"));
        // These two buttons open their own activities rather than ImageProductionActivity, and
        // each is checked for a single flag.
        assertOpens(activity, R.id.btn_double_exposure, DoubleExposureActivity.class, "is_enter_from_homepage");
        assertOpens(activity, R.id.btn_filtershop, FilterShopActivity.class, "mix_open_filter_store");

        // Sticker is tapped last, so the flags it set are the ones the pause and resume below must
        // clear.
        assertOpens(activity, R.id.btn_banner_sticker, ImageProductionActivity.class, with("from_homepage_edit", "edit_open_sticker"));
        // Back on the home page, every entry flag is reset.
        controller.pause().resume();
        assertFalse(prefs().getBoolean("from_homepage_edit", false));
        assertFalse(prefs().getBoolean("edit_open_sticker", false));
        assertFalse(prefs().getBoolean("is_enter_from_homepage", false));
    }

    @Test
    public void startSchedulesTheKeepAliveJobCountsItAndFitsTheLayoutToTheScreen() {
        CameraHomepageActivity activity = launch(true);
        JobScheduler scheduler = (JobScheduler) activity.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // The first pending job must be the keep-alive service.
        assertEquals(CoolAliveJobService.class.getName(),
                scheduler.getAllPendingJobs().get(0).getService().getClassName());
        // There has been one launch so far, so the count is 1; Robolectric starts each test with
        // empty preferences.
        assertEquals(1, prefs().getInt("homepage_start_count", 0));
        // A normal screen takes the plain layout, scaled to 360 dp across.
        assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof ScrollView);
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        assertEquals(metrics.widthPixels / 360f, metrics.density, 0.001f);
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp")
    public void tallScreenTakesTheMaxLayout() {
        CameraHomepageActivity activity = launch(true);
        assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof FrameLayout);
        assertEquals(1f, activity.getResources().getDisplayMetrics().density, 0.001f);
    }

    @Test
    public void collagePicksPhotosThenOpensThePuzzle() {
        CameraHomepageActivity activity = launch(true);
        // The collage button first opens the image selector, and tap returns its intent so a
        // result can be answered to it.
        Intent selector = tap(activity, R.id.btn_collage);
        assertEquals(ImageSelectorActivity.class.getName(), selector.getComponent().getClassName());

        ArrayList<String> picked = new ArrayList<>(Arrays.asList("/a.jpg", "/b.jpg"));
        // receiveResult hands the result to the activity as if the selector had returned it, with
        // the picked paths under "select_result".
        shadowOf(activity).receiveResult(selector, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", picked));
        Intent puzzle = shadowOf(activity).getNextStartedActivity();
        assertEquals(PuzzleActivity.class.getName(), puzzle.getComponent().getClassName());
        // List equality checks that the paths are passed on unchanged and in order.
        assertEquals(picked, puzzle.getStringArrayListExtra(PuzzleActivity.EXTRA_PUZZLE_PATHS));
    }

    @Test
    public void tapsWithoutPermissionOrWithinTheDebounceOpenNothing() {
        CameraHomepageActivity activity = launch(false);
        Intent started = tap(activity, R.id.btn_edit);
        // the permission request goes through utilcodex's activity, which the manifest declares
        assertNotNull(activity.getPackageManager().resolveActivity(started, 0));
        // Either nothing started, or what started is not the gallery.
        assertTrue(started == null || !ImageProductionActivity.class.getName().equals(started.getComponent().getClassName()));
        // Without permission the edit flag stays unset, and since tap cleared the preferences
        // before the click, nothing else could have set it.
        assertFalse(prefs().getBoolean("from_homepage_edit", false));

        // A fresh activity with the permissions granted, so the clicks below are subject only to
        // the debounce.
        activity = launch(true);
        assertNotNull(tap(activity, R.id.btn_edit));
        // lastClickTime is not reset here, so this click comes straight after the edit click and
        // falls inside the debounce window.
        activity.findViewById(R.id.btn_cutout).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The cutout flag stays unset because the debounced click did nothing.
        assertFalse(prefs().getBoolean("from_homepage_cutout", false));
    }

    private void detect(CameraHomepageActivity activity, String path, float width, float height) {
        // Both statics are cleared first, so the asserts below pass only if this broadcast set
        // them again.
        BeautyActivity.facePoints = null;
        InstalledAppsHelper.faceDetectDone = false;
        Intent intent = new Intent("beauty_function_face_detect_points")
                .putExtra("beauty_face_detect_file_path", path)
                .putExtra("beauty_face_detect_image_width", width)
                .putExtra("beauty_face_detect_image_height", height);
        // sendBroadcastSync runs the matching receivers on this thread before it returns.
        LocalBroadcastManager.getInstance(activity).sendBroadcastSync(intent);
        // the detector's task answers its listeners on the main looper
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(BeautyActivity.facePoints);
        // Every path must end with an empty but non-null list and the done flag raised.
        assertTrue(BeautyActivity.facePoints.isEmpty());
        assertTrue(InstalledAppsHelper.faceDetectDone);
    }

    @Test
    public void faceDetectionHandsOnPointsAndSetsTheFlagOnEveryPath() throws Exception {
        CameraHomepageActivity activity = launch(true);
        File photo = new File(activity.getCacheDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A blank 40 by 30 PNG, so detection reads a real file that holds no face.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The first call passes sizes that match the file, the second passes zero sizes, and the
        // third a null path.
        detect(activity, photo.getPath(), 40, 30);
        detect(activity, photo.getPath(), 0, 0);
        detect(activity, null, 40, 30);
    }

    @Test
    public void backTwiceWithinTwoSecondsLeavesTheApp() {
        CameraHomepageActivity activity = launch(true);
        controller.windowFocusChanged(true);
        // The first back press is consumed and leaves the activity running; the second is sent at
        // once, well inside two seconds, and finishes it.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
