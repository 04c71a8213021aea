/*
 * Exercises the capture modes of the camera screen: collages, auto collages, HDR bursts and
 * merging, filtered photos, night mode, the pose guide and the shutter timer. It reuses
 * CameraScreenTest's camera setup and start helper. The jpeg helper makes small synthetic frames
 * whose brightness the tests choose, standing in for the shadow camera's empty pictures. Most
 * tests start a capture, draw a frame so the renderer takes the picture, and idle the main looper
 * so posted saves run. They then count the album files or inspect views and camera parameters.
 */
package com.camera.prettyeditor.pro.main.ui;

import static androidx.test.platform.app.InstrumentationRegistry.getInstrumentation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.camera.prettyeditor.pro.R;
import com.camera.prettyeditor.pro.main.camera.CameraController;
import com.camera.prettyeditor.pro.main.filter.RecordingGles;
import com.camera.prettyeditor.pro.main.filter.helper.FilterType;
import com.camera.prettyeditor.pro.main.glessential.GLRender;
import com.camera.prettyeditor.pro.main.hdr.HDRProcessor;
import com.camera.prettyeditor.pro.main.util.AlbumDirUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CaptureModesTest {

    @Before
    public void cameras() {
        // Registers the same back and front shadow cameras and mounts storage, just as
        // CameraScreenTest does.
        new CameraScreenTest().cameras();
    }

    private static File[] album(CameraMainActivity activity) {
        File[] files = AlbumDirUtil.getAlbumDir(activity.storage.getAlbumName()).listFiles();
        // listFiles returns null when the directory is missing or unreadable. Here that counts as
        // an empty album, so the "0 files" checks do not throw.
        return files == null ? new File[0] : files;
    }

    /**
     * A frame of one brightness with a bright patch, as a JPEG.
     */
    private static byte[] jpeg(int width, int height, int level) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The base colour has red at level, green at half and blue at a third, so level 90 gives
        // rgb(90, 45, 30). Pixel 0,0 is brighter, for example rgb(255, 255, 180) at level 90. That
        // gives each frame a patch whose values differ from the rest.
        bitmap.eraseColor(Color.rgb(level, level / 2, level / 3));
        bitmap.setPixel(0, 0, Color.rgb(Math.min(255, level * 3), 255, Math.min(255, level * 2)));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // At quality 100 the JPEG round trip keeps the values close, but not exact. That is why
        // the HDR test compares decoded frames, not the colours passed in.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    @Test
    public void collageOf2x2TakesFourShotsAndSavesOneJoinedPhoto() throws Exception {
        CameraMainActivity activity = CameraScreenTest.start(false);
        activity.showCollage();
        activity.findViewById(R.id.ib_collage_2x2).performClick();
        assertEquals(View.VISIBLE, activity.collageIndicator.getVisibility());
        // The 2x2 button is expected to show the collage indicator and set collageFlag on the mask
        // view to 3.
        assertEquals(3, activity.cameraController.collageMaskView.collageFlag);

        for (int shot = 1; shot <= 4; shot++) {
            // Checked before each shot: no file may be saved until the fourth cell is taken, so a
            // collage never leaves partial photos in the album.
            assertEquals(0, album(activity).length);
            activity.startCapture();
            activity.glRender.onDrawFrame(null);
            shadowOf(Looper.getMainLooper()).idle();
        }

        File[] saved = album(activity);
        assertEquals(1, saved.length);
        byte[] bytes = Files.readAllBytes(saved[0].toPath());
        Bitmap collage = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // The renderer's surface is 120 by 160 from CameraScreenTest.start, and the joined 2x2
        // photo is expected to be 240 by 240.
        assertEquals(240, collage.getWidth());
        assertEquals(240, collage.getHeight());
        assertEquals(saved[0].getAbsolutePath(), GLRender.lastSavedPath);
        assertNotNull(activity.thumbnailView.getDrawable());
    }

    @Test
    public void autoCollageTakesItsCellsOnTheChosenInterval() throws Exception {
        CameraMainActivity activity = CameraScreenTest.start(false);
        activity.findViewById(R.id.ib_collage_1x2).performClick();
        // In collage mode, clicking the album button is expected to set timerMode to 1, the
        // auto-collage interval.
        activity.albumButton.performClick();
        assertEquals(1, activity.timerMode);

        activity.startCapture();
        // Two startCapture calls are made for the 1x2 collage's two cells.
        activity.startCapture();
        // Real sleeps are used because the cells are taken on an interval. The loop keeps drawing
        // frames and idling the looper until a file appears. It gives up after five seconds, so a
        // stall fails at the count check instead of hanging.
        long end = System.currentTimeMillis() + 5000;
        while (album(activity).length == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            activity.glRender.onDrawFrame(null);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(1, album(activity).length);
        // Once the collage is saved, the helper's task must be cleared so no further cells are
        // scheduled.
        assertNull(activity.collageIndicatorHelper.task);
    }

    /**
     * A rear photo with a filter and beauty is drawn through a texture, frame buffers and programs
     * of its own, which are all deleted once it is read back.
     */
    @Test
    @Config(shadows = RecordingGles.class)
    public void aFilteredPhotoDeletesWhatItWasDrawnWith() {
        CameraMainActivity activity = CameraScreenTest.start(false);
        activity.glRender.setFilterType(FilterType.GRAY_SCALE);
        activity.glRender.setBeautyType(activity, 1);
        // The live set is cleared after start and after setting the filter and beauty, so only GL
        // objects made during the capture are tracked.
        RecordingGles.live.clear();

        // An 8 by 6 JPEG at level 100 goes straight to the renderer without a camera. Every
        // texture, frame buffer and program it creates must be deleted by the time it returns.
        activity.glRender.processCapturedPhoto(jpeg(8, 6, 100), null, null);

        assertEquals(new HashSet<String>(), RecordingGles.live);
    }

    @Test
    public void hdrMergeKeepsEachPixelBetweenTheDarkestAndBrightestFrame() throws Exception {
        List<Bitmap> frames = new ArrayList<>();
        for (int level : new int[]{20, 90, 200}) {
            byte[] data = jpeg(6, 4, level);
            frames.add(BitmapFactory.decodeByteArray(data, 0, data.length));
        }
        // The frames are passed as bright, dark, mid rather than in order of brightness, so the
        // check does not depend on the burst being sorted.
        List<Bitmap> burst = new ArrayList<>(Arrays.asList(frames.get(2), frames.get(0), frames.get(1)));

        // processHDR replaces the list's contents in place with a single merged bitmap.
        new HDRProcessor(RuntimeEnvironment.getApplication()).processHDR(burst, HDRProcessor.TonemappingAlgorithm.TONEMAPALGORITHM_REINHARD);

        assertEquals(1, burst.size());
        Bitmap merged = burst.get(0);
        for (Bitmap frame : frames) {
            assertFalse(merged.sameAs(frame));
        }
        for (int x = 0; x < 6; x++) {
            for (int y = 0; y < 4; y++) {
                // Shifts 0, 8 and 16 pick out blue, green and red. Alpha is not checked.
                for (int shift = 0; shift <= 16; shift += 8) {
                    int value = (merged.getPixel(x, y) >> shift) & 0xFF;
                    int min = 255;
                    int max = 0;
                    for (Bitmap frame : frames) {
                        min = Math.min(min, (frame.getPixel(x, y) >> shift) & 0xFF);
                        max = Math.max(max, (frame.getPixel(x, y) >> shift) & 0xFF);
                    }
                    // Each channel of every merged pixel must lie within the darkest and brightest
                    // value of the three frames at that pixel. Together with the sameAs checks,
                    // this shows the result is a blend rather than one of the inputs.
                    assertTrue(value >= min && value <= max);
                }
            }
        }
    }

    @Test
    public void hdrShutterTakesABurstOfThreeExposuresAndSavesOneMergedPhoto() {
        CameraMainActivity activity = CameraScreenTest.start(false);
        CameraController camera = activity.cameraController.cameraManager;
        Camera.Parameters params = camera.camera.getParameters();
        // The shadow camera reports no exposure range by default. A range of -4 to 4 lets the HDR
        // burst vary exposure, and the test later checks that compensation returns to 0.
        params.set("min-exposure-compensation", -4);
        params.set("max-exposure-compensation", 4);
        camera.camera.setParameters(params);
        List<Integer> frames = new ArrayList<>();
        GLRender.PhotosReadyListener merge = camera.burstCallback;
        // The wrapper records how many pictures the burst delivered and checks that the wait flag
        // is up. It then passes three decodable frames at levels 30, 100 and 220 to the merge in
        // place of the shadow camera's empty pictures.
        camera.burstCallback = data -> {
            frames.add(data.size());
            assertTrue(activity.isHdrWaiting);
            merge.onPhotosReady(Arrays.asList(jpeg(8, 6, 30), jpeg(8, 6, 100), jpeg(8, 6, 220)));
        };
        // Index 1 of menuItemStates holds the HDR state, and "hdr_on" makes startCapture take a
        // burst.
        activity.menuItemStates.set(1, "hdr_on");

        activity.startCapture();
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one burst of three pictures, one saved photo, and the wait flag and waiting
        // layout both cleared afterwards.
        assertEquals(Arrays.asList(3), frames);
        assertEquals(1, album(activity).length);
        assertFalse(activity.isHdrWaiting);
        assertEquals(View.GONE, activity.hdrWaitLayout.getVisibility());
        assertEquals(0, camera.camera.getParameters().getExposureCompensation());
    }

    /**
     * Frames of unequal sizes (the merge's failure code) and frames that do not decode (the
     * shadow camera's empty pictures).
     */
    @Test
    public void hdrFramesThatCannotBeMergedSaveNothingAndEndTheWait() {
        CameraMainActivity activity = CameraScreenTest.start(false);
        activity.menuItemStates.set(1, "hdr_on");
        for (int attempt = 0; attempt < 2; attempt++) {
            // First pass: the wait state is set by hand and the merge gets frames of 8 by 6 and 6
            // by 8, which cannot be merged. Second pass: a real capture, whose shadow pictures do
            // not decode.
            if (attempt == 0) {
                activity.isHdrWaiting = true;
                activity.hdrWaitLayout.setVisibility(View.VISIBLE);
                activity.cameraController.cameraManager.burstCallback.onPhotosReady(
                        Arrays.asList(jpeg(8, 6, 30), jpeg(6, 8, 100), jpeg(8, 6, 220)));
            } else {
                activity.startCapture();
            }
            shadowOf(Looper.getMainLooper()).idle();

            // Either way nothing may be saved. The wait must end, and capturing must be cleared so
            // the next shutter press can still work.
            assertEquals(0, album(activity).length);
            assertFalse(activity.isHdrWaiting);
            assertEquals(View.GONE, activity.hdrWaitLayout.getVisibility());
            assertFalse(activity.glRender.isCapturing);
        }
    }

    @Test
    public void nightModeSetsItsPreferencesTheNightSceneAndTheBarsIso() {
        CameraMainActivity activity = CameraScreenTest.start(false);
        Camera camera = activity.cameraController.cameraManager.camera;
        Camera.Parameters params = camera.getParameters();
        // The shadow camera lists no scene modes or ISO values until these are set, so without
        // them there would be no night scene or ISO to choose.
        params.set("scene-mode-values", "auto,night");
        params.set("iso-values", "auto,800,1600");
        camera.setParameters(params);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);

        activity.setNightMode(true);
        // Index 12 of menuItemStates holds the night-mode state. Turning it on must also store the
        // preference, show the ISO bar and set the night scene.
        assertEquals("night_on", activity.menuItemStates.get(12));
        assertTrue(prefs.getBoolean("preference_photo_night_scene", false));
        assertEquals(View.VISIBLE, activity.bottomBarLayout.getVisibility());
        assertEquals("night", camera.getParameters().getSceneMode());

        // The bar's buttons are tagged with their ISO value. Clicking "800" must store it and
        // apply it to the camera's "iso" parameter.
        activity.bottomBarLayout.findViewWithTag("800").performClick();
        assertEquals("800", prefs.getString("preference_photo_night_scene_iso_value", null));
        assertEquals("800", camera.getParameters().get("iso"));
        // A camera opens in the auto scene and ISO; left and reopened, it is set to night again.
        params.setSceneMode("auto");
        params.set("iso", "auto");
        camera.setParameters(params);
        getInstrumentation().callActivityOnPause(activity);
        getInstrumentation().callActivityOnResume(activity);
        // The camera is read again from the controller, because it may have been reopened after
        // the pause and resume.
        camera = activity.cameraController.cameraManager.camera;
        assertEquals("night", camera.getParameters().getSceneMode());
        assertEquals("800", camera.getParameters().get("iso"));

        // Turning night mode off stores false and resets the stored ISO to "auto". It also hides
        // the bar and sets the scene back to auto.
        activity.disableNightMode();
        assertFalse(prefs.getBoolean("preference_photo_night_scene", true));
        assertEquals("auto", prefs.getString("preference_photo_night_scene_iso_value", null));
        assertEquals(View.GONE, activity.bottomBarLayout.getVisibility());
        assertEquals("auto", camera.getParameters().getSceneMode());
    }

    @Test
    public void poseGuideShowsHidesMirrorsAndCloses() {
        CameraMainActivity activity = CameraScreenTest.start(false);
        // The posture button opens the pose list, and idling lets the RecyclerView lay out its
        // items before child 1 is clicked.
        activity.postureButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.posture_list);
        list.getChildAt(1).performClick();
        assertEquals(View.VISIBLE, activity.posture.getVisibility());
        assertNotNull(activity.posture.getDrawable());

        // The disappear button toggles the pose overlay between invisible and visible.
        activity.postureDisappearButton.performClick();
        assertEquals(View.INVISIBLE, activity.posture.getVisibility());
        activity.postureDisappearButton.performClick();
        assertEquals(View.VISIBLE, activity.posture.getVisibility());
        // With the pose guide open, settingsButton is expected to mirror the overlay, which the
        // test sees as getMirror -1 and a horizontal scale of -1.
        activity.settingsButton.performClick();
        assertEquals(-1, activity.posture.getMirror());
        assertEquals(-1f, activity.posture.getScaleX(), 0f);

        // flashButton3 is expected to close the pose guide, hiding the overlay and its disappear
        // button.
        activity.flashButton3.performClick();
        assertEquals(View.INVISIBLE, activity.posture.getVisibility());
        assertEquals(View.INVISIBLE, activity.postureDisappearButton.getVisibility());
        assertEquals(1f, list.getChildAt(1).getAlpha(), 0.5f);
    }

    @Test
    public void shutterTimerCountsDownAndThenTakesThePhoto() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("preference_timer", "3").apply();
        CameraMainActivity activity = CameraScreenTest.start(true);

        activity.startCapture();
        activity.glRender.onDrawFrame(null);
        assertTrue(activity.isShutterTimerRunning());
        assertEquals("3", activity.messageView.getText().toString());
        // Once 2.1 s of looper time has passed, the message reads "1" and nothing has been saved
        // yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        activity.glRender.onDrawFrame(null);
        assertEquals("1", activity.messageView.getText().toString());
        assertEquals(0, album(activity).length);

        // One more second ends the countdown, and the following frame takes the photo, leaving one
        // file in the album.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.glRender.onDrawFrame(null);
        assertFalse(activity.isShutterTimerRunning());
        assertEquals(1, album(activity).length);
    }
}
