/*
 * Drives the camera screen end to end under Robolectric and checks its filter features: the
 * start-up loader, the filter panel and its favourites, random filters and compare, beauty levels,
 * the vignette, food mode's colour temperature and tilt-shift, and stickers drawn into a captured
 * photo. Every test builds the screen through start(). It waits for the loader thread, then calls
 * the renderer's surface callbacks by hand, since no GL thread runs here; the renderer's fields
 * and the adapter's list are ready only after that. setUp clears the tap guard's static map and
 * fakes one front camera and mounted storage. forgetFavourites empties the adapter's static
 * favourites, so no test sees what another left. A second tap on the same control is spaced with
 * later(), which moves the paused main looper's clock on.
 */
package com.camera.prettyeditor.pro.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.camera.prettyeditor.pro.R;
import com.camera.prettyeditor.pro.main.filter.helper.FilterHelper;
import com.camera.prettyeditor.pro.main.filter.helper.FilterType;
import com.camera.prettyeditor.pro.main.openglfilter.effect.EffectDirectories;
import com.camera.prettyeditor.pro.main.util.AlbumDirUtil;
import com.camera.prettyeditor.pro.main.util.ClickGuard;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

/**
 * Native graphics mode draws real pixels, which the sticker test reads back from the saved photo.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraFiltersTest {

    /**
     * The Robolectric application, whose default shared preferences the screen reads and writes.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Kept from the last start() so that a test can take the screen through pause, stop and
     * destroy before it starts a new one.
     */
    private ActivityController<CameraMainActivity> controller;

    @Before
    public void setUp() throws Exception {
        // The tap guard remembers taps of earlier tests by their keys.
        ((Map<?, ?>) field(null, ClickGuard.class, "lastAccepted")).clear();
        // One front camera at id 0, with the stored default camera set to the front one, so that
        // camera is the one the screen opens.
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        // The screen sees external storage as available, so the loader and the capture can write
        // there.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("preference_default_camera", "default_front_camera").apply();
    }

    @After
    public void forgetFavourites() {
        // Favourites live in static fields of CoolFilterAdapter and outlive the activity. Because
        // they are cleared here and between restarts, a restarted screen can get them back only
        // from what it stored.
        CoolFilterAdapter.favoriteNames.clear();
        CoolFilterAdapter.favoriteTypeNames.clear();
        CoolFilterAdapter.favoriteCount = 0;
    }

    /**
     * Starts the screen, waits for its start-up loader and runs the renderer as GLSurfaceView
     * would.
     */
    private CameraMainActivity start() throws Exception {
        // setup() runs create, start, post-create and resume, and makes the window visible.
        controller = Robolectric.buildActivity(CameraMainActivity.class).setup();
        CameraMainActivity activity = controller.get();
        // The loader runs on its own thread. Joining it puts its files and lists in place before
        // any assert.
        activity.startupLoader.join();
        // The surface is 120 by 160. The tilt-shift test divides touch points by these same sizes.
        activity.glRender.onSurfaceCreated(null, null);
        activity.glRender.onSurfaceChanged(null, 120, 160);
        // Runs the tasks that the loader and the renderer posted to the main looper.
        idle();
        return activity;
    }

    private static void idle() {
        // Runs every task due now on the paused main looper without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets the tap guard's interval pass.
     */
    private static void later() {
        // Moving the clock on also runs every delayed task that falls due within that second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static View filterItem(CameraMainActivity activity, int position) {
        // Scrolling and idling first makes the RecyclerView bind the row; an unbound position has
        // no holder.
        activity.filterRecyclerView.scrollToPosition(position);
        idle();
        // If the row is still not bound, the holder is null and the test fails with a
        // NullPointerException.
        return activity.filterRecyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now; the last 0 is the meta state.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        // Sent straight to this view, so the window and parent dispatch are skipped.
        view.dispatchTouchEvent(event);
        // Returns the event to the pool after the view has handled it on this thread.
        event.recycle();
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField finds only fields declared on the owner's own class. A field inherited
        // from a superclass throws NoSuchFieldException.
        return field(owner, owner.getClass(), name);
    }

    private static Object field(Object owner, Class<?> type, String name) throws Exception {
        // With a null owner this reads a static field, as setUp does for ClickGuard.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void startUpLoaderUnpacksThumbnailsInstallsPacksAndWipesOldEffectsOnce() throws Exception {
        // A directory placed under the online effect directory before start; the loader is
        // expected to delete it.
        File old = new File(EffectDirectories.getOnlineEffectDir(), "old");
        // mkdirs returns false if the directory already exists, so this also fails if an earlier
        // run left it behind.
        assertTrue(old.mkdirs());

        CameraMainActivity activity = start();

        assertFalse(old.exists());
        assertNotNull(FilterHelper.getFilterThumbnail(activity, FilterType.NOSTALGIA));
        assertNotNull(FilterHelper.getFilterThumbnail(activity, FilterType.EDGE_DETECTION_FILTER));
        // Two bundled packs must be unpacked into the local effect directory with their icons,
        // while no 'none' entry is written.
        assertTrue(new File(EffectDirectories.getLocalEffectDir(), "10012_2/icon.png").isFile());
        assertTrue(new File(EffectDirectories.getLocalEffectDir(), "eyes5face5/icon.png").isFile());
        assertFalse(new File(EffectDirectories.getLocalEffectDir(), "none").exists());
        // A default of true means only a stored false passes, so the loader must have written the
        // flag.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("need_to_refresh_local_effect", true));
        assertEquals(20, activity.downloadedEffectNames.size());
        // The count is read after start() idled the looper, so updates the loader posted are
        // included.
        assertEquals(95, activity.filterAdapter.getItemCount());
    }

    @Test
    public void filterPanelOpensWithItsTipOnceAndATapAppliesThatFilter() throws Exception {
        CameraMainActivity activity = start();
        // The first opening of the panel also shows its tip dialog.
        activity.filterButton.performClick();
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.filter_auxiliary_layout).getVisibility());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // The click goes to the bound row, so the adapter's own listener applies the filter.
        filterItem(activity, 7).performClick();

        // The expected type is read from the adapter, so the test does not depend on list order.
        FilterType chosen = activity.filterAdapter.getFilterType(7);
        assertEquals(chosen, activity.glRender.filterType);
        // The renderer's tags show which groups are in its chain; group_filter means the filter
        // group is in it.
        assertTrue(activity.glRender.filterTags.contains("group_filter"));
        assertEquals(7, activity.filterAdapter.selectedPosition);
        // leftPanel shows once a filter is active. The random test taps it to clear the filter.
        assertEquals(View.VISIBLE, activity.leftPanel.getVisibility());

        // The button closes the open panel; opened again, it shows no tip.
        later();
        // Each later() before a repeated tap keeps the tap guard from dropping it.
        activity.filterButton.performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.filter_auxiliary_layout).getVisibility());
        // After the shadow's record is reset, a null latest dialog means that no new dialog was
        // shown.
        ShadowDialog.reset();
        later();
        activity.filterButton.performClick();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.filter_auxiliary_layout).getVisibility());
    }

    @Test
    public void randomPicksAFilterCompareShowsTheOriginalWhileHeldAndClearDropsIt() throws Exception {
        CameraMainActivity activity = start();
        // The random button picks a filter and selects its row in the adapter.
        activity.findViewById(R.id.ib_random_filter).performClick();
        // FilterType.values() is indexed by the adapter position. This holds only while the list
        // at start has the types in declaration order, with no favourite ahead of them.
        FilterType picked = FilterType.values()[activity.filterAdapter.selectedPosition];
        assertEquals(picked, activity.glRender.filterType);
        assertTrue(activity.randomFilterApplied);

        // Holding the beauty button compares: on DOWN the preview goes back to no filter.
        touch(activity.beautyButton, MotionEvent.ACTION_DOWN, 1, 1);
        assertEquals(FilterType.NONE, activity.glRender.filterType);
        touch(activity.beautyButton, MotionEvent.ACTION_UP, 1, 1);
        // A picked vignette comes back in its own slot, any other filter as the filter.
        assertEquals(picked == FilterType.VIGNETTE_FILTER ? FilterType.NONE : picked, activity.glRender.filterType);

        later();
        // After later(), a click on leftPanel clears the filter and takes the filter group out of
        // the chain.
        activity.leftPanel.performClick();
        assertEquals(FilterType.NONE, activity.glRender.filterType);
        assertFalse(activity.glRender.filterTags.contains("group_filter"));
        assertFalse(activity.filterActive);
    }

    @Test
    public void aLongPressedFavouriteIsListedSecondAgainAfterARestart() throws Exception {
        CameraMainActivity activity = start();
        // The panel is opened so that its rows can be bound.
        activity.filterButton.performClick();
        FilterType favourite = activity.filterAdapter.getFilterType(9);
        // A long press on row 9 marks it as a favourite, and a copy of it goes in at position 2.
        filterItem(activity, 9).performLongClick();
        idle();
        assertEquals(favourite, activity.filterAdapter.getFilterType(2));
        // The start-up loader over the list built anew: its thread leaves the list on screen
        // alone, which takes the favourite on the UI thread.
        activity.filterAdapter.loadFilters();
        // Run on a thread as at start, and joined so the asserts do not race it.
        Thread loader = new Thread(new StartupLoadRunnable(activity));
        loader.start();
        loader.join();
        // Still 95 after the join, so the loader thread itself added no favourite copy.
        assertEquals(95, activity.filterAdapter.getItemCount());
        // The posted update that runs here puts the favourite back at 2.
        idle();
        assertEquals(favourite, activity.filterAdapter.getFilterType(2));

        // The first screen is destroyed and the statics emptied, so the second screen must read
        // the favourite back from what was stored.
        controller.pause().stop().destroy();
        forgetFavourites();
        CameraMainActivity again = start();

        assertEquals(favourite, again.filterAdapter.getFilterType(2));
        // 96 is the 95 filters of a plain start plus the favourite's copy.
        assertEquals(96, again.filterAdapter.getItemCount());
        // Favourites are kept by filter name.
        assertTrue(CoolFilterAdapter.favoriteNames.contains(FilterHelper.getFilterName(favourite)));
        // The favourites loader run again on that list keeps the favourite listed once.
        new LoadFilterTypesRunnable(again).run();
        idle();
        assertEquals(96, again.filterAdapter.getItemCount());

        // One marked after the restart is kept beside it on the next start.
        later();
        again.filterButton.performClick();
        // Read before the long press, because the copy inserted at 2 shifts every later row down
        // by one.
        FilterType second = again.filterAdapter.getFilterType(12);
        filterItem(again, 12).performLongClick();
        idle();
        // Its copy went in at 2, so the row itself now stands and shows its filter at 13.
        TextView name = filterItem(again, 13).findViewById(R.id.filter_thumb_name);
        assertEquals(FilterHelper.getFilterName(second), name.getText().toString());
        controller.pause().stop().destroy();
        forgetFavourites();
        CameraMainActivity third = start();
        // The newer favourite comes first at 2 and the older one follows at 3.
        assertEquals(second, third.filterAdapter.getFilterType(2));
        assertEquals(favourite, third.filterAdapter.getFilterType(3));
    }

    @Test
    public void aBeautyLevelReachesTheChainAndIsRemembered() throws Exception {
        CameraMainActivity activity = start();
        // beautyButton2 opens the beauty layout and its pager.
        activity.beautyButton2.performClick();
        idle();
        assertEquals(View.VISIBLE, activity.beautyLayout.getVisibility());

        ViewGroup smooth = (ViewGroup) activity.beautyPager.getChildAt(0);
        // A click on child 3 of the first page stores level 3, so here the level matches the
        // child's index.
        smooth.getChildAt(3).performClick();
        assertTrue(activity.glRender.filterTags.contains("group_beauty"));
        assertEquals(3, PreferenceManager.getDefaultSharedPreferences(app).getInt("preference_beauty_level", 0));

        // Tab 3 moves the pager to page 3, marks big eyes as selected and selects the tab itself.
        activity.beautyTabs[3].performClick();
        assertEquals(3, activity.beautyPager.getCurrentItem());
        assertTrue(activity.bigEyesSelected && !activity.idle);
        assertTrue(activity.beautyTabs[3].isSelected());
    }

    @Test
    public void theVignetteBarSetsTheVignettesStrength() throws Exception {
        CameraMainActivity activity = start();
        activity.filterButton.performClick();
        // The vignette's position is looked up, since favourites could move it.
        int position = activity.filterAdapter.filterTypes.indexOf(FilterType.VIGNETTE_FILTER);
        filterItem(activity, position).performClick();
        assertTrue(activity.isVignetteEnabled());
        assertEquals(View.VISIBLE, activity.vignetteBar.getVisibility());
        // The vignette has its own group tag in the chain, apart from the filter group.
        assertTrue(activity.glRender.filterTags.contains(activity.glRender.vignetteGroupTag));

        // setProgress calls the listener at once; progress 9 is expected to give full strength.
        activity.vignetteBar.setProgress(9);
        assertEquals(1.0f, activity.glRender.vignetteStrength, 1e-6);
    }

    @Test
    public void foodModeSetsTheColourTemperatureAndDraggingTheTiltShiftCircleMovesItsCentre() throws Exception {
        CameraMainActivity activity = start();
        // Food mode and tilt-shift are turned on directly rather than through their buttons.
        activity.enableFoodMode();
        activity.enableTiltShift();
        activity.colorTempButton.performClick();
        assertEquals(View.VISIBLE, activity.colorTemperatureBar.getVisibility());
        // The listener is called directly with fromUser true, as a drag would call it.
        activity.colorTemperatureBar.onProgressChanged(activity.colorTemperatureBar, 100, true);
        // temperature is read by reflection from the renderer's private white balance filter;
        // progress 100 is expected to give 0.6.
        assertEquals(0.6f, (float) field(field(activity.glRender, "whiteBalanceFilter"), "temperature"), 1e-6);
        assertEquals(100, PreferenceManager.getDefaultSharedPreferences(app).getInt("preference_color_temperature_value", 0));

        View preview = activity.glSurfaceView;
        // The drag starts at the focus indicator's centre, where the tilt-shift circle is.
        float x = activity.cameraController.focusIndicator.center.x;
        float y = activity.cameraController.focusIndicator.center.y;
        touch(preview, MotionEvent.ACTION_DOWN, x, y);
        // Moves the press time 200 ms back before the move is sent, so the move comes that long
        // after the press.
        activity.cameraController.focusIndicator.downTime -= 200;
        touch(preview, MotionEvent.ACTION_MOVE, x - 20, y - 30);
        touch(preview, MotionEvent.ACTION_UP, x - 20, y - 30);

        // The centre is the touch point divided by the 120 by 160 surface, with y flipped. A move
        // to (40, 50) gives 40/120 ≈ 0.333 and 1 − 50/160 = 0.6875.
        assertEquals((x - 20) / 120f, (float) field(activity.glRender, "tiltShiftCenterX"), 1e-5);
        assertEquals(1f - (y - 30) / 160f, (float) field(activity.glRender, "tiltShiftCenterY"), 1e-5);

        // Leaving food mode also turns tilt-shift off and hides the temperature bar.
        activity.exitFoodMode();
        assertFalse(activity.isTiltShiftOn());
        assertEquals(View.GONE, activity.colorTemperatureBar.getVisibility());
    }

    @Test
    public void aStickerAddedBeforeTheShutterIsInThePhotoAndDeleteTakesItOff() throws Exception {
        CameraMainActivity activity = start();
        activity.filterButton.performClick();
        // later() keeps the sticker button's tap from being dropped after the filter button's.
        later();
        activity.stickerButton.performClick();
        RecyclerView stickers = activity.findViewById(R.id.sticker_list);
        idle();
        // A click on the first sticker in the list puts one sticker in the view's bank.
        stickers.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(1, activity.stickerView.getBank().size());
        assertTrue(activity.hasStickers());

        // The capture starts here and completes in the next drawn frame, which saves the photo.
        activity.startCapture();
        activity.glRender.onDrawFrame(null);
        // saved[0] is taken as the photo, so exactly one file is expected in the album.
        File[] saved = AlbumDirUtil.getAlbumDir(activity.storage.getAlbumName()).listFiles();
        Bitmap photo = BitmapFactory.decodeFile(saved[0].getAbsolutePath());
        int centre = photo.getPixel(photo.getWidth() / 2, photo.getHeight() / 2);
        // The first sticker of the list is the blue one.
        assertTrue(Integer.toHexString(centre), (centre & 0xff) > 150 && (centre >> 16 & 0xff) < 100);

        later();
        // Delete empties the bank and hides the sticker view.
        activity.findViewById(R.id.delete_sticker).performClick();
        assertTrue(activity.stickerView.getBank().isEmpty());
        assertEquals(View.GONE, activity.stickerView.getVisibility());
    }
}
