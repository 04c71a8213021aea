/*
 * Drives the camera screen end to end under Robolectric, with native graphics and shadow cameras.
 * The @Before method registers a back and a front camera and mounts external storage. The static
 * start helpers open the activity and hand the renderer a 120 by 160 surface by direct calls. Each
 * test then feeds taps, drags or capture requests and checks the album directory, the result
 * intent, the camera parameters or the views. The start helpers and @Before method are also called
 * from CaptureModesTest, so changing them changes those tests too. A capture only completes once
 * the test calls glRender.onDrawFrame, and posted work only runs once the main looper is idled.
 */
package com.camera.prettyeditor.pro.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import org.robolectric.RuntimeEnvironment;

import com.camera.prettyeditor.pro.R;
import com.camera.prettyeditor.pro.main.glessential.GLRender;
import com.camera.prettyeditor.pro.main.util.AlbumDirUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraScreenTest {

    @Before
    public void cameras() {
        // The shadow camera knows only the ids registered here: id 0 faces back at 90 degrees and
        // id 1 faces front at 270. Tests compare ShadowCamera.getLastOpenedCameraId against these
        // ids.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(1, front);
        // Without a mounted state, external storage reports unavailable and AlbumDirUtil has no
        // album directory for the save tests to list.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /**
     * Starts the screen and runs the renderer as GLSurfaceView would: surface created and sized.
     */
    static CameraMainActivity start(Intent intent, boolean front) {
        Context app = RuntimeEnvironment.getApplication();
        // The default camera is written before the activity is built, because setup() runs
        // onCreate and onResume, which open a camera. apply() is enough here, since the in-memory
        // preferences see the value at once.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("preference_default_camera", front ? "default_front_camera" : "default_rear_camera").apply();
        ActivityController<CameraMainActivity> controller = Robolectric.buildActivity(CameraMainActivity.class, intent);
        CameraMainActivity activity = controller.setup().get();
        // The GL arguments are passed as null. Only the surface size, 120 by 160, is real, and the
        // collage sizes checked in CaptureModesTest are measured against it.
        activity.glRender.onSurfaceCreated(null, null);
        activity.glRender.onSurfaceChanged(null, 120, 160);
        // Runs whatever the lifecycle and the surface calls posted to the main thread, so the
        // camera is open and previewing when start returns.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static CameraMainActivity start(boolean front) {
        return start(new Intent(RuntimeEnvironment.getApplication(), CameraMainActivity.class), front);
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down and event time are both "now", and the meta state is 0. The event is recycled right
        // after dispatch, so views must not keep it.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
    }

    /**
     * Two fingers on the view's middle spread from 400 to 600 px apart and lift.
     */
    private static void pinch(View view) {
        // Pointers sit at the centre x and at y 0. For the first two events they are 200 px each
        // side of centre, which is 400 apart, and after that 300 each side, which is 600 apart.
        float x = view.getWidth() / 2f;
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        // "| 1 << 8" puts pointer index 1 into the action's pointer-index bits. The second finger
        // goes down and up as pointer 1, while pointer 0 starts and ends the gesture.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN | 1 << 8, MotionEvent.ACTION_MOVE,
                MotionEvent.ACTION_POINTER_UP | 1 << 8, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            at[0].x = x - (i < 2 ? 200 : 300);
            at[1].x = x + (i < 2 ? 200 : 300);
            long now = SystemClock.uptimeMillis();
            // i % 4 == 0 is true only for the first DOWN and the last UP, which carry one pointer.
            // The three events in between carry two. The remaining arguments give no meta or
            // button state, unit precision, device 0 and a touchscreen source.
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, actions[i], i % 4 == 0 ? 1 : 2, new int[]{0, 1},
                    at, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0));
        }
    }

    private static Bitmap decode(File file) throws Exception {
        byte[] bytes = Files.readAllBytes(file.toPath());
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    @Test
    public void previewOpensTheChosenCameraIntoTheRenderersTexture() {
        CameraMainActivity activity = start(false);
        // cameraManager.camera is the Camera the controller opened, so the shadow's state can be
        // read from it directly.
        Camera camera = activity.cameraController.cameraManager.camera;
        assertNotNull(camera);
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(camera).isPreviewing());
        assertTrue(activity.cameraController.cameraReady);
        // Draws one frame with the camera texture in place. The test passes as long as this does
        // not throw.
        activity.glRender.onDrawFrame(null);

        // A second activity started with the front preference must open id 1 and tell the renderer
        // it is drawing a front camera, which a renderer may use to mirror.
        CameraMainActivity selfie = start(true);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertTrue(selfie.glRender.isFrontCamera);
    }

    @Test
    public void shutterTapSavesJpegInAlbumShowsThumbnailAndAnnouncesIt() throws Exception {
        CameraMainActivity activity = start(true);
        List<String> reviewed = new ArrayList<>();
        // The receiver is registered before the shutter tap so it cannot miss the local broadcast.
        // It records the picture path extra that was sent.
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                reviewed.add(intent.getStringExtra("review_picture_data"));
            }
        }, new IntentFilter("show_review_picture"));

        tap(activity.takePhotoButton, 10, 10);
        // The tap only starts the capture. Drawing a frame lets the renderer take the picture, and
        // idling the looper then runs the posted save, thumbnail and broadcast.
        activity.glRender.onDrawFrame(null);
        shadowOf(Looper.getMainLooper()).idle();

        // The album must hold exactly one file. It must be a JPEG that decodes, and its path must
        // match the static GLRender.lastSavedPath.
        File[] saved = AlbumDirUtil.getAlbumDir(activity.storage.getAlbumName()).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg"));
        assertNotNull(decode(saved[0]));
        assertEquals(saved[0].getAbsolutePath(), GLRender.lastSavedPath);
        assertNotNull(activity.thumbnailView.getDrawable());
        assertEquals(1, reviewed.size());
    }

    @Test
    public void floatingShutterShowsWhenChosenAndTakesThePhoto() {
        // Setting this preference before start makes the floating shutter visible when the screen
        // is built.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("preference_floating_camera_button", true).apply();
        CameraMainActivity activity = start(true);
        View floating = activity.floatingButton;
        assertEquals(View.VISIBLE, floating.getVisibility());

        // The tap lands at half the floating icon's intrinsic height across and half the screen
        // height down.
        tap(floating, activity.getResources().getDrawable(R.drawable.ic_floating_take_photo).getIntrinsicHeight() / 2f,
                activity.getResources().getDisplayMetrics().heightPixels / 2f);
        activity.glRender.onDrawFrame(null);

        assertEquals(1, AlbumDirUtil.getAlbumDir(activity.storage.getAlbumName()).listFiles().length);
    }

    @Test
    public void captureRequestWritesTheOutputAndReturnsOk() throws Exception {
        // The target is a file Uri, so the activity writes to a plain path, and decode can read it
        // back from there.
        File out = new File(RuntimeEnvironment.getApplication().getCacheDir(), "request.jpg");
        Intent request = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .setClass(RuntimeEnvironment.getApplication(), CameraMainActivity.class)
                .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(out));
        CameraMainActivity activity = start(request, true);

        // startCapture stands in for the shutter. For a capture request the picture is expected to
        // go to EXTRA_OUTPUT with RESULT_OK, and the activity finishes instead of saving to the
        // album.
        activity.startCapture();
        activity.glRender.onDrawFrame(null);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        assertNotNull(decode(out));
    }

    /**
     * The caller's EXTRA_OUTPUT as a provider's stream: the photo is written and the stream closed.
     */
    @Test
    public void captureRequestClosesTheCallersOutput() throws Exception {
        Uri target = Uri.parse("content://com.example.caller/photo.jpg");
        List<String> closed = new ArrayList<>();
        // Overriding close only counts the calls. The bytes stay in the buffer, so toByteArray
        // still works after the activity closes the stream.
        ByteArrayOutputStream written = new ByteArrayOutputStream() {
            @Override
            public void close() {
                closed.add("closed");
            }
        };
        // The shadow content resolver returns this stream when the activity opens the content Uri
        // for writing.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerOutputStream(target, written);
        Intent request = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .setClass(RuntimeEnvironment.getApplication(), CameraMainActivity.class)
                .putExtra(MediaStore.EXTRA_OUTPUT, target);
        CameraMainActivity activity = start(request, true);

        activity.startCapture();
        activity.glRender.onDrawFrame(null);

        assertNotNull(BitmapFactory.decodeByteArray(written.toByteArray(), 0, written.size()));
        // Exactly one close: the photo must be written and the stream closed once, not left open
        // or closed twice.
        assertEquals(1, closed.size());
    }

    /**
     * Without EXTRA_OUTPUT the result's data is a content Uri the caller is allowed to read.
     */
    @Test
    public void captureRequestWithoutOutputReturnsAReadableUri() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        CameraMainActivity activity = start(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).setClass(app, CameraMainActivity.class), true);

        activity.startCapture();
        activity.glRender.onDrawFrame(null);

        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("content", result.getData().getScheme());
        assertTrue((result.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The returned Uri is opened through the same content resolver a caller would use, and it
        // must yield a decodable image.
        try (InputStream in = app.getContentResolver().openInputStream(result.getData())) {
            assertNotNull(BitmapFactory.decodeStream(in));
        }
    }

    @Test
    public void tapOnPreviewFocusesAndMetersAtThePoint() {
        CameraMainActivity activity = start(false);
        Camera camera = activity.cameraController.cameraManager.camera;
        // The shadow camera reports no focus or metering areas until these maxima are set to 1, so
        // without them the tap would have nothing to set.
        Camera.Parameters params = camera.getParameters();
        params.set("max-num-focus-areas", 1);
        params.set("max-num-metering-areas", 1);
        camera.setParameters(params);
        View preview = activity.glSurfaceView;

        // A tap a second after a pinch still focuses.
        pinch(preview);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tap(preview, preview.getWidth() / 2f, preview.getHeight() / 2f);

        List<Camera.Area> areas = camera.getParameters().getFocusAreas();
        // Camera areas use a -1000..1000 space on each axis. A tap at the view's centre maps to
        // 0,0, and the expected area reaches 50 each way, making a square 100 wide.
        assertEquals(new Rect(-50, -50, 50, 50), areas.get(0).rect);
        assertEquals(new Rect(-50, -50, 50, 50), camera.getParameters().getMeteringAreas().get(0).rect);
        assertEquals(preview.getWidth() / 2, activity.cameraController.focusX);
        assertEquals(preview.getHeight() / 2, activity.cameraController.focusY);
    }

    @Test
    public void touchCaptureTakesThePhotoOnATap() {
        CameraMainActivity activity = start(true);
        // Index 3 of menuItemStates holds the touch-capture state. "touch_on" makes a tap on the
        // preview take a photo rather than focus.
        activity.menuItemStates.set(3, "touch_on");
        View preview = activity.glSurfaceView;

        tap(preview, preview.getWidth() / 2f, preview.getHeight() / 2f);
        activity.glRender.onDrawFrame(null);

        assertEquals(1, AlbumDirUtil.getAlbumDir(activity.storage.getAlbumName()).listFiles().length);
    }

    @Test
    public void draggingTheShutterUpZoomsTheCamera() {
        CameraMainActivity activity = start(false);
        Camera camera = activity.cameraController.cameraManager.camera;
        Camera.Parameters params = camera.getParameters();
        // These parameters give the shadow camera 31 zoom steps, 0 to 30, with ratios from 100 to
        // 400 in steps of 10.
        params.set("zoom-supported", "true");
        params.set("max-zoom", 30);
        params.set("zoom-ratios", "100,110,120,130,140,150,160,170,180,190,200,210,220,230,240,250,260,270,280,290,300,310,320,330,340,350,360,370,380,390,400");
        camera.setParameters(params);
        // The controller's copy of the ratios is refreshed here because the parameters were
        // changed after the camera was opened.
        activity.cameraController.zoomRatios = camera.getParameters().getZoomRatios();
        int height = activity.getResources().getDisplayMetrics().heightPixels;

        // The drag starts at the bottom of the screen and ends at the middle, which is half the
        // screen height upwards. The expected zoom of 15 is half of max-zoom 30. Ratio index 15 is
        // 250, so the message reads "x 2.5".
        touch(activity.takePhotoButton, MotionEvent.ACTION_DOWN, 10, height);
        touch(activity.takePhotoButton, MotionEvent.ACTION_MOVE, 10, height / 2f);
        touch(activity.takePhotoButton, MotionEvent.ACTION_UP, 10, height / 2f);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(15, camera.getParameters().getZoom());
        assertEquals("x 2.5", activity.messageView.getText().toString());
    }
}
