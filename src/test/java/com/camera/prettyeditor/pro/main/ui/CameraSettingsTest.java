/*
 * Opens the settings screen for a front camera and taps entries in its preference list by key. The
 * tests check that a changed setting is seen by a newly built camera screen and that the privacy
 * entry starts the policy activity. They also check how the back key behaves before and after the
 * list fragment appears, and across a recreate. The list fragment is only added after the main
 * looper has run for a while, so the tests idle 200 ms before looking it up.
 */
package com.camera.prettyeditor.pro.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.preference.PreferenceScreen;
import android.view.View;

import com.camera.prettyeditor.pro.main.privacy.CameraPrivacyDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CameraSettingsTest {

    private static ActivityController<CameraSettingsActivity> open() {
        // The facing flag travels as an extra. The first test then checks that it reaches the
        // fragment's arguments.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraSettingsActivity.class)
                .putExtra("isCameraFacingFront", true);
        return Robolectric.buildActivity(CameraSettingsActivity.class, intent).setup();
    }

    /**
     * Taps the entry with the key in the settings list.
     */
    private static void tap(PreferenceScreen screen, String key) {
        for (int position = 0; position < screen.getPreferenceCount(); position++) {
            if (key.equals(screen.getPreference(position).getKey())) {
                // onItemClick is called with null parent and view and with the position as the id,
                // just as a list click would pass them. Every entry whose key matches is tapped,
                // so a duplicate key would be tapped twice.
                screen.onItemClick(null, null, position, position);
            }
        }
    }

    @Test
    public void aChangedSettingChangesTheCameraAndThePrivacyEntryOpensThePolicy() {
        CameraSettingsActivity settings = open().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        SettingsFragment fragment = (SettingsFragment) settings.getFragmentManager().findFragmentByTag("PREFERENCE_FRAGMENT");
        assertTrue(fragment.getArguments().getBoolean("isCameraFacingFront"));
        PreferenceScreen screen = fragment.getPreferenceScreen();

        // Tapping the checkbox entry toggles and stores the floating-shutter preference. The
        // camera screen built at the end must find it on and show the floating button.
        tap(screen, "preference_floating_camera_button");
        tap(screen, "preference_privacy_policy");

        assertEquals(CameraPrivacyDetailActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // This class has no @Before, so a back camera is registered here for the camera screen to
        // open.
        Camera.CameraInfo back = new Camera.CameraInfo();
        ShadowCamera.addCameraInfo(0, back);
        CameraMainActivity camera = Robolectric.buildActivity(CameraMainActivity.class).setup().get();
        assertEquals(View.VISIBLE, camera.floatingButton.getVisibility());
    }

    @Test
    public void aRecreatedScreenKeepsOneListAndOneBackClosesIt() {
        ActivityController<CameraSettingsActivity> controller = open();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // Recreating the activity must not add a second list fragment: one back-stack entry means
        // one list. One back press must then finish the screen rather than pop a list and leave it
        // empty.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        CameraSettingsActivity settings = controller.get();

        assertEquals(1, settings.getFragmentManager().getBackStackEntryCount());
        settings.onBackPressed();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void backBeforeTheListIsAddedClosesTheScreen() {
        // The looper is not idled here, so the delayed list fragment is never added, and back must
        // still finish the activity.
        CameraSettingsActivity settings = open().get();

        settings.onBackPressed();

        assertTrue(settings.isFinishing());
    }
}
