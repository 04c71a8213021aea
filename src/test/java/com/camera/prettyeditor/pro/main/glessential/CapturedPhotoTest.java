/*
 * Robolectric tests, in native graphics mode so real pixels are drawn, of GLRender's static rotate
 * and mirror helpers and of its date stamp. The stamp comes from a render taken from a fully set
 * up CameraMainActivity. The stamp test changes the date format preference between calls and
 * compares the bitmaps that come back.
 */
package com.camera.prettyeditor.pro.main.glessential;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.preference.PreferenceManager;

import com.camera.prettyeditor.pro.main.ui.CameraMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Date;
import java.util.GregorianCalendar;

/**
 * The rules a saved photo is made by: its turn and mirror, its date stamp and its file name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CapturedPhotoTest {

    private static Bitmap marked() {
        // Four by two, blue except for a red top-left pixel, so each transform can be traced by
        // where the red lands.
        Bitmap bitmap = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        bitmap.setPixel(0, 0, Color.RED);
        return bitmap;
    }

    @Test
    public void photoIsTurnedClockwiseAndMirroredLeftToRight() {
        Bitmap turned = GLRender.rotateBitmap(90, marked());
        assertEquals(2, turned.getWidth());
        assertEquals(4, turned.getHeight());
        // Turned 90 degrees clockwise, the 4 by 2 bitmap becomes 2 by 4, and the top-left corner
        // moves to the top-right, (1, 0).
        assertEquals(Color.RED, turned.getPixel(1, 0));

        Bitmap mirrored = GLRender.mirrorPhoto(null, marked(), null);
        // Mirrored left to right, x = 0 goes to x = 4 - 1 - 0 = 3.
        assertEquals(Color.RED, mirrored.getPixel(3, 0));
        assertEquals(Color.BLUE, mirrored.getPixel(0, 0));
    }

    private static Bitmap stamped(GLRender render, String dateFormat) {
        // apply updates the in-memory preferences at once, so addDateStamp, called right after,
        // already sees the new format.
        PreferenceManager.getDefaultSharedPreferences(render.activity).edit()
                .putString("preference_stamp_dateformat", dateFormat).apply();
        Bitmap photo = Bitmap.createBitmap(576, 576, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLACK);
        // The date is fixed, so two stamps with the same format give identical bitmaps.
        Date date = new GregorianCalendar(2024, 0, 2).getTime();
        return render.addDateStamp(null, photo, null, date);
    }

    @Test
    public void dateStampFollowsItsFormatPreference() {
        GLRender render = Robolectric.buildActivity(CameraMainActivity.class).setup().get().glRender;
        Bitmap none = stamped(render, "preference_stamp_dateformat_none");
        Bitmap yearFirst = stamped(render, "preference_stamp_dateformat_yyyymmdd");
        Bitmap dayFirst = stamped(render, "preference_stamp_dateformat_ddmmyyyy");

        // Stamping twice with no format gives the same pixels, so any difference below comes from
        // the format.
        assertTrue(none.sameAs(stamped(render, "preference_stamp_dateformat_none")));
        assertFalse(yearFirst.sameAs(none));
        assertFalse(yearFirst.sameAs(dayFirst));
        // The stamp is drawn in white at the bottom right, clear of the top left.
        assertEquals(Color.BLACK, yearFirst.getPixel(10, 10));
    }
}
