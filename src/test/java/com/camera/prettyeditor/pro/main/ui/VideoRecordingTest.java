/*
 * Robolectric tests for video recording on the camera screen. Setup registers a back camera,
 * mounted storage and both permissions. It also feeds the audio recorder a source that blocks 10
 * ms per read, so the audio encoder gets paced input. startInVideoMode builds the activity, runs
 * the surface callbacks, sets the static mode index and HDR, and holdShutter holds the shutter
 * until recording has started. The tests then check the muxer and encoders, the screens opened
 * after stopping, per-camera sizes, stopping from home, and failures from low storage, an encoder
 * that can't be set up, or a save that fails. The static flags of CameraMainActivity survive
 * between tests, so tearDown resets each one.
 */
package com.camera.prettyeditor.pro.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.widget.TextView;

import com.camera.prettyeditor.pro.R;
import com.camera.prettyeditor.pro.main.indicator.IndicatorState;
import com.camera.prettyeditor.pro.main.recorder.MediaEncoder;
import com.camera.prettyeditor.pro.main.recorder.MediaMuxerWrapper;
import com.camera.prettyeditor.pro.main.recorder.VideoEncoder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VideoRecordingTest {

    /**
     * Used for permissions, preferences and strings; Robolectric makes a new application for each
     * test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInDirectBuffer(ByteBuffer buffer, int size, boolean blocking) {
                // Sleeping 10 ms and reporting the full size gives the audio thread data at a
                // steady pace instead of spinning.
                SystemClock.sleep(10);
                return size;
            }
        });
    }

    @After
    public void tearDown() {
        CameraMainActivity.isGridEnabled = false;
        CameraMainActivity.isNormalSpeed = true;
        CameraMainActivity.isSlowSpeed = false;
        CameraMainActivity.isFlashOn = false;
        CameraMainActivity.isActive = false;
        CameraMainActivity.isRecording = false;
        // Long.MAX_VALUE restores unlimited space after noRecordingWithoutStorage lowers it to 5.
        CameraMainActivity.availableStorage = Long.MAX_VALUE;
        IndicatorState.currentIndex = 2;
    }

    /**
     * The camera screen in a video mode (as the mode switch leaves it), its renderer running.
     */
    private CameraMainActivity startInVideoMode(int mode) {
        CameraMainActivity activity = Robolectric.buildActivity(CameraMainActivity.class).setup().get();
        activity.glRender.onSurfaceCreated(null, null);
        activity.glRender.onSurfaceChanged(null, 120, 160);
        // The mode is set after building, as the mode switch leaves it; 0 and 1 are the two video
        // modes used here.
        IndicatorState.currentIndex = mode;
        activity.hdrOn = true;
        // Runs the main-thread work already posted, without moving the clock.
        idle(0);
        return activity;
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        // Both time stamps are "now" so the view takes the event as current; the 10, 10 point lies
        // inside the button.
        MotionEvent event = MotionEvent.obtain(now, now, action, 10, 10, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Holds the shutter until the recording has started.
     */
    private static void holdShutter(CameraMainActivity activity) {
        touch(activity.takePhotoButton, MotionEvent.ACTION_DOWN);
        // After 500 ms of holding, the progress bar must already show; the further 200 ms lets the
        // recording start.
        idle(500);
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        idle(200);
    }

    private static boolean paused(MediaEncoder encoder) throws Exception {
        // The paused flag is private to MediaEncoder, so it is read by reflection.
        Field field = MediaEncoder.class.getDeclaredField("paused");
        field.setAccessible(true);
        return field.getBoolean(encoder);
    }

    @Test
    public void holdingTheShutterRecordsTheChosenSizeAndReleasingOpensTheVideo() {
        CameraMainActivity activity = startInVideoMode(0);
        activity.speedFasterText.performClick();
        activity.videoSizeButton.performClick();
        assertEquals(View.VISIBLE, activity.menuPanel.getVisibility());
        // Picking the FHD row closes the menu; it leads to the 1080 by 1920 size checked below.
        activity.findViewById(R.id.vidoe_size_fhd_layout).performClick();
        assertEquals(View.GONE, activity.menuPanel.getVisibility());

        holdShutter(activity);
        assertTrue(CameraMainActivity.isRecording);
        assertTrue(CameraMainActivity.isGridEnabled);
        MediaMuxerWrapper muxer = activity.glRender.mediaMuxer;
        VideoEncoder video = (VideoEncoder) muxer.videoEncoder;
        // Width 1080 and height 1920 are the FHD size chosen above, in portrait order.
        assertEquals(1080, video.width);
        assertEquals(1920, video.height);
        assertNotNull(muxer.audioEncoder);
        assertNotNull(activity.glRender.outputDescriptor);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_video_time).getVisibility());
        assertEquals("00:00", ((TextView) activity.findViewById(R.id.tv_video_time)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.indicator_layout).getVisibility());

        // A release before 1.2 s stops the recording at 1.9 s; the video opens 500 ms later.
        touch(activity.takePhotoButton, MotionEvent.ACTION_UP);
        assertFalse(CameraMainActivity.isRecording);
        // At 1.9 s the recording has stopped but the video screen has not opened yet.
        idle(1900);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Another 600 ms, 2.5 s in all, passes the 500 ms delay before the video opens.
        idle(600);
        Intent shown = shadowOf(activity).getNextStartedActivity();
        assertEquals(CameraShowVideoActivity.class.getName(), shown.getComponent().getClassName());
        File saved = new File(shown.getStringExtra("saved_media_file"));
        assertTrue(saved.exists());
        assertEquals(activity.saveLocation, saved.getParentFile());
        assertTrue(shown.hasExtra("video_time"));
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.indicator_layout).getVisibility());
        // The intent's extras must be enough for the video screen to start.
        assertNotNull(Robolectric.buildActivity(CameraShowVideoActivity.class, shown).setup().get());
    }

    @Test
    public void theThumbnailPausesAndResumesTheEncoders() throws Exception {
        CameraMainActivity activity = startInVideoMode(1);
        holdShutter(activity);
        // In video mode 1 with HDR on, recording turns the flash on; it must be off again 2 s
        // after release.
        assertTrue(CameraMainActivity.isFlashOn);
        MediaMuxerWrapper muxer = activity.glRender.mediaMuxer;

        // The first tap pauses both encoders and keeps the record animation running; the second
        // resumes both.
        activity.thumbnailView.performClick();
        assertTrue(CameraMainActivity.isActive);
        assertTrue(paused(muxer.videoEncoder));
        assertTrue(paused(muxer.audioEncoder));
        assertTrue(activity.recordAnimator.isRunning());

        activity.thumbnailView.performClick();
        assertFalse(CameraMainActivity.isActive);
        assertFalse(paused(muxer.videoEncoder));
        assertFalse(paused(muxer.audioEncoder));
        touch(activity.takePhotoButton, MotionEvent.ACTION_UP);
        idle(2000);
        assertFalse(CameraMainActivity.isFlashOn);
    }

    @Test
    public void theSizeIsKeptPerCameraAndTheMenuShowsIt() {
        CameraMainActivity activity = startInVideoMode(1);
        // With the front camera flagged, the chosen size is stored under the front key only.
        activity.glRender.isFrontCamera = true;
        activity.findViewById(R.id.vidoe_size_vga_layout).performClick();
        assertEquals("video_size_vga", PreferenceManager.getDefaultSharedPreferences(app).getString("front_camera_video_size", null));
        assertNull(PreferenceManager.getDefaultSharedPreferences(app).getString("rear_camera_video_size", null));

        activity.glRender.isFrontCamera = false;
        activity.videoSizeButton.performClick();
        // The rear camera has no stored size, so the menu marks HD in yellow and VGA in white.
        assertEquals(android.graphics.Color.YELLOW, activity.hdLabel.getCurrentTextColor());
        assertEquals(android.graphics.Color.WHITE, activity.vgaLabel.getCurrentTextColor());
    }

    @Test
    public void theHomeButtonStopsARecording() {
        CameraMainActivity activity = startInVideoMode(1);
        holdShutter(activity);
        activity.findViewById(R.id.ib_homepage).performClick();
        assertFalse(CameraMainActivity.isRecording);
        // The recording stops, but capturing stays true while the file is still being saved.
        assertTrue(activity.glRender.isCapturing);
    }

    @Test
    public void noRecordingWithoutStorage() {
        // Set before the activity is built, so 5 units of space are too few and recording is
        // refused with a toast.
        CameraMainActivity.availableStorage = 5;
        CameraMainActivity activity = startInVideoMode(0);
        holdShutter(activity);
        assertNull(activity.glRender.mediaMuxer);
        assertFalse(CameraMainActivity.isRecording);
        assertEquals("not enough storage space", ShadowToast.getTextOfLatestToast());
        touch(activity.takePhotoButton, MotionEvent.ACTION_UP);
        assertEquals(View.GONE, activity.progressBar.getVisibility());
    }

    /**
     * The device's video encoder refuses the format: the recording ends at once as a failed one,
     * its encoders stopped, instead of the screen staying in a recording that records nothing.
     */
    @Test
    public void anEncoderThatCannotBeSetUpEndsTheRecording() {
        // Adds a video encoder whose configure step always throws, so the recorder fails while
        // setting up.
        ShadowMediaCodec.addEncoder("video/avc", new ShadowMediaCodec.CodecConfig(1024, 1024, new ShadowMediaCodec.CodecConfig.Codec() {
            @Override
            public void process(ByteBuffer in, ByteBuffer out) {
            }

            @Override
            public void onConfigured(MediaFormat format, Surface surface, MediaCrypto crypto, int flags) {
                throw new IllegalArgumentException("unsupported format");
            }
        }));
        CameraMainActivity activity = startInVideoMode(0);
        holdShutter(activity);
        assertFalse(CameraMainActivity.isRecording);
        assertNull(activity.glRender.mediaMuxer);
        assertEquals(app.getString(R.string.failed_to_save_video), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.glRender.isCapturing);
        // After the failure the mode switcher and more button are back, so the screen is usable
        // again.
        assertEquals(View.VISIBLE, activity.modeSwitcher.getVisibility());
        assertTrue(activity.moreButton.isEnabled());
        touch(activity.takePhotoButton, MotionEvent.ACTION_UP);
        // Waiting past the 2.5 s it takes to open a video shows that no video screen opens after a
        // failed start.
        idle(2500);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aFailedSaveOpensNoVideo() {
        CameraMainActivity activity = startInVideoMode(0);
        // Stopping with no recording running counts as a failed save: a toast, no video screen and
        // capturing cleared.
        activity.cameraController.stopRecording();
        idle(600);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(app.getString(R.string.failed_to_save_video), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.glRender.isCapturing);
    }

    @Test
    public void theThumbnailTellsThatTheVideoIsBeingSaved() {
        CameraMainActivity activity = startInVideoMode(0);
        // While a save is in progress, tapping the thumbnail only shows a toast and opens nothing.
        activity.setSaving(true);
        activity.thumbnailView.performClick();
        TextView message = (TextView) ShadowToast.getLatestToast().getView();
        assertEquals("Generating video", message.getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
