/*
 * Checks where CameraLayoutAdjuster puts the preview, the mode indicator, the bottom bar and the
 * shutter on tall and 16:9 screens, and that taps reach the right views in collage mode. open()
 * lays the window out once at the given pixel size and records the shutter's height. It then has
 * the adjuster update the layout and lays out again, because the adjuster reads sizes that exist
 * only after a layout. At xxhdpi one dp is 3 px, so the Config qualifiers match the pixel sizes:
 * 360 dp gives 1080, 780 dp gives 2340 and 640 dp gives 1920.
 */
package com.camera.prettyeditor.pro.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.camera.prettyeditor.pro.R;

import com.blankj.utilcode.util.SizeUtils;
import com.edit.imageeditlibrary.editimage.util.DisplayUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;

/**
 * The camera screen's preview and bars follow the screen's ratio (CameraLayoutAdjuster).
 */
@RunWith(RobolectricTestRunner.class)
public class CameraLayoutTest {

    /**
     * The screen under test, rebuilt by open() in each test.
     */
    private CameraMainActivity activity;
    /**
     * The shutter's height from the first pass, before the adjuster moves anything. The 16:9 test
     * works out the spare space from it.
     */
    private int shutterHeight;

    /**
     * Opens the screen in photo mode at 4:3, lays it out, and lays it out again for its ratio.
     */
    private void open(int width, int height) {
        // One back camera at id 0, so the screen opens in its back-camera layout.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        // A device creates the manifest's providers at start, Robolectric on first use: utilcodex's
        // initialises Utils, which otherwise keeps the first test's application and screen size.
        RuntimeEnvironment.getApplication().getContentResolver()
                .acquireContentProviderClient("com.camera.prettyeditor.pro.utilcode.fileprovider").close();
        activity = Robolectric.buildActivity(CameraMainActivity.class).setup().get();
        // Runs what setup posted before the first layout.
        shadowOf(Looper.getMainLooper()).idle();
        layOut(width, height);
        shutterHeight = view(R.id.tpb).getHeight();
        activity.layoutAdjuster.updateLayout();
        // The second pass applies the sizes and margins the adjuster set.
        layOut(width, height);
    }

    private void layOut(int width, int height) {
        View root = activity.getWindow().getDecorView();
        // EXACTLY specs force the decor view to the full size, as a window on that screen would
        // have.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private int topMargin(int id) {
        // Only views whose parent is a RelativeLayout can be asked; other params throw
        // ClassCastException.
        return ((RelativeLayout.LayoutParams) view(id).getLayoutParams()).topMargin;
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void onATallScreenThePreviewSitsUnderTheTopBarAndTheIndicatorUnderThePreview() {
        // 2340 / 1080 ≈ 2.17, the tall case.
        open(1080, 2340);
        int topBar = view(R.id.top_bar).getHeight();

        View preview = view(R.id.preview);
        assertEquals(topBar, preview.getTop());
        // 1440 is 1080 × 4/3, the 4:3 preview at full width.
        assertEquals(1440, preview.getHeight());
        assertEquals(topBar, view(R.id.sticker_view).getTop());
        // Above 2.05 the indicator goes 30 dp further down.
        assertEquals(topBar + 1440 + Math.round(DisplayUtil.dp2px(activity, 30)),
                view(R.id.indicator_layout).getTop());
        // getTop is relative to the parent. 10 dp is 30 px here, so the bar starts at 1440 − 30 =
        // 1410.
        assertEquals(1440 - SizeUtils.dp2px(10), view(R.id.bottom_bar).getTop());
        // The colour temperature bar sits 7 dp (21 px) lower: 1410 + 21 = 1431.
        assertEquals(1440 - SizeUtils.dp2px(10) + SizeUtils.dp2px(7),
                topMargin(R.id.sb_color_temperature));
    }

    /**
     * Taps the middle of the view as a finger would, through the views above it.
     */
    private void tap(View view) {
        int[] at = new int[2];
        // Window coordinates, because the event goes through the activity's dispatch and is routed
        // down from the decor view like a real touch.
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Both times are 0; only the action and the position matter to the views here.
            MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
            activity.dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void inCollageModeWithThePoseListOpenTheTopBarsAndPoseButtonsTakeTheirTaps() {
        open(1080, 1920);
        // The 2x2 collage changes the layout, so the window is laid out again before measuring.
        view(R.id.ib_collage_2x2).performClick();
        layOut(1080, 1920);
        Rect indicator = new Rect();
        Rect videoSize = new Rect();
        view(R.id.rl_collage_indicator).getGlobalVisibleRect(indicator);
        view(R.id.ib_video_size).getGlobalVisibleRect(videoSize);
        // On screen, the collage indicator and the video size button must not overlap.
        assertFalse(Rect.intersects(indicator, videoSize));
        // Sent through the window, so the tap goes to whichever view is on top at that point.
        tap(activity.postureButton);
        ((RecyclerView) view(R.id.posture_list)).getChildAt(0).performClick();
        layOut(1080, 1920);
        // The flash button ends up invisible, which shows the tap reached it and not a view over
        // it.
        tap(activity.flashButton3);
        assertEquals(View.INVISIBLE, activity.flashButton3.getVisibility());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void onA16To9ScreenThePreviewStartsAtTheTopAndTheControlsFillWhatIsLeft() {
        open(1080, 1920);

        View preview = view(R.id.preview);
        // 1920 / 1080 ≈ 1.78, and here the preview starts at the very top instead of under the top
        // bar.
        assertEquals(0, preview.getTop());
        assertEquals(1440, preview.getHeight());
        assertEquals(1440, view(R.id.indicator_layout).getTop());
        // 40 dp and 10 dp are 120 and 30 px, so the bar starts at 1440 − 150 = 1290.
        assertEquals(1440 - SizeUtils.dp2px(40) - SizeUtils.dp2px(10), view(R.id.bottom_bar).getTop());
        // The shutter sits in the middle of what is left under the indicator, a sixth lower.
        int spare = 1920 - 1440 - shutterHeight;
        assertEquals(1440 + spare / 2 + spare / 6, view(R.id.tpb).getTop());
    }
}
