/*
 * Robolectric tests of the first-run privacy page, its help pages and the privacy detail page.
 * Links in the first-run text start CameraHelpActivity, and pageOf builds that activity from the
 * started intent to learn which asset its WebView loaded. The Start button goes on to the camera,
 * and a second launch skips straight there.
 */
package com.camera.prettyeditor.pro.main.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.camera.prettyeditor.pro.R;
import com.camera.prettyeditor.pro.main.ui.CameraMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrivacyTest {

    private CameraPrivacyActivity launch() {
        return Robolectric.buildActivity(CameraPrivacyActivity.class).setup().get();
    }

    /**
     * The intent a link starts decides the page, so the help activity is built from that intent
     * and its WebView's last loaded URL is read back.
     */
    private String pageOf(Intent intent) {
        CameraHelpActivity help = Robolectric.buildActivity(CameraHelpActivity.class, intent).setup().get();
        return shadowOf((WebView) help.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    @Test
    public void firstRunLinksOpenTermsAndPrivacyPages() {
        CameraPrivacyActivity activity = launch();
        TextView text = activity.findViewById(R.id.privacy_text);
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        // There must be exactly two clickable spans; the test takes the first as the terms link
        // and the second as the privacy link.
        assertEquals(2, links.length);
        assertEquals("Start", ((TextView) activity.findViewById(R.id.privacy_start)).getText().toString());

        // onClick is called on the span directly, with no touch, so only the span's own action is
        // tested.
        links[0].onClick(text);
        Intent terms = shadowOf(activity).getNextStartedActivity();
        assertEquals(CameraHelpActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals("file:///android_asset/s_terms.html", pageOf(terms));
        links[1].onClick(text);
        assertEquals("file:///android_asset/s_privacy.html", pageOf(shadowOf(activity).getNextStartedActivity()));
    }

    @Test
    public void startOpensCameraAndNextLaunchSkipsWelcome() {
        CameraPrivacyActivity activity = launch();
        activity.findViewById(R.id.privacy_start).performClick();
        assertEquals(CameraMainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The welcome page finishes itself after starting the camera.
        assertTrue(activity.isFinishing());

        CameraPrivacyActivity again = launch();
        // A second launch in the same test finishes at once and forwards to the camera, so the
        // first Start click left state that outlives the activity.
        assertTrue(again.isFinishing());
        Intent next = shadowOf(again).getNextStartedActivity();
        assertEquals(CameraMainActivity.class.getName(), next.getComponent().getClassName());
        // The forwarded intent must also be one that CameraMainActivity can be set up from, with
        // its preview shown.
        assertNotNull(Robolectric.buildActivity(CameraMainActivity.class, next).setup().get()
                .findViewById(R.id.preview));
    }

    @Test
    public void detailPageLoadsItsAsset() throws Exception {
        CameraPrivacyDetailActivity activity =
                Robolectric.buildActivity(CameraPrivacyDetailActivity.class).setup().get();
        assertEquals("file:///android_asset/privacy.html",
                shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());
        // The asset must exist and hold bytes; open throws if it is missing.
        assertTrue(activity.getAssets().open("privacy.html").available() > 0);
    }
}
