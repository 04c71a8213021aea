/*
 * Robolectric tests for the camera screen's face effects. They check that choosing an effect or a
 * face level puts its filter group in the renderer, and that a downloaded pack shows in its own
 * list. They also cover the first frame's draw chain, a preview frame drawn with detection on,
 * effect sounds and audio focus, decoding an image from bytes, the closed-eye check, and paging
 * through tips. Each test drives the GL renderer's callbacks by hand on the test thread. Posted
 * main-thread work only runs when the main looper is idled, so the order of draws and idles
 * decides what a test sees.
 */
package com.camera.prettyeditor.pro.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.camera.prettyeditor.pro.R;
import com.camera.prettyeditor.pro.main.filter.RecordingGles;
import com.camera.prettyeditor.pro.main.openglfilter.audiofocus.AppContextHolder;
import com.camera.prettyeditor.pro.main.openglfilter.audiofocus.FocusAwareMediaPlayer;
import com.camera.prettyeditor.pro.main.openglfilter.effect.EffectDirectories;
import com.camera.prettyeditor.pro.main.openglfilter.guide.CloneFaceTips;
import com.camera.prettyeditor.pro.main.openglfilter.player.FaceStickerFilter;
import com.camera.prettyeditor.pro.main.openglfilter.player.ItemCatalog;
import com.camera.prettyeditor.pro.main.openglfilter.render.filter.base.GpuFilterGroup;
import com.camera.prettyeditor.pro.main.openglfilter.render.filter.group.EmptyFilterGroup;
import com.camera.prettyeditor.pro.main.openglfilter.utils.bitmap.BitmapLoaderHolder;
import com.camera.prettyeditor.pro.main.openglfilter.utils.detect.FaceLandmarks;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingGles.class)
public class FaceEffectsTest {

    /**
     * Rebuilt by start() before every test; a test that calls start() again replaces it with a new
     * activity.
     */
    private CameraMainActivity activity;

    @Before
    public void start() throws Exception {
        // Runs CameraScreenTest's cameras() setup first, so the activity is built against whatever
        // cameras it registers.
        new CameraScreenTest().cameras();
        activity = Robolectric.buildActivity(CameraMainActivity.class).setup().get();
        // Waits for the activity's startup loader to finish, so the surface callbacks and later
        // clicks don't race it.
        activity.startupLoader.join();
        // No real GL context exists here, so the renderer's callbacks are called directly with
        // null arguments; onSurfaceCreated must come before onSurfaceChanged.
        activity.glRender.onSurfaceCreated(null, null);
        // A small 120 by 160 surface is enough to size the render targets for the draws below.
        activity.glRender.onSurfaceChanged(null, 120, 160);
        // Runs the main-thread work posted during startup and surface setup, so the effect lists
        // are filled before any click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void choosingAnEffectOrAFaceLevelPutsItsGroupInTheRendererAndNoneTheEmptyGroup() throws Exception {
        activity.findViewById(R.id.ib_effect).performClick();
        RecyclerView effects = activity.findViewById(R.id.effect_list);
        assertEquals(View.VISIBLE, effects.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        // Position 1 is a real effect; position 0, tapped below, gives the empty group.
        effects.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Kept so the test can later see that this group was released once another group replaced
        // it.
        GpuFilterGroup chosen = activity.faceEffect;
        activity.glRender.onDrawFrame(null);
        assertTrue(activity.faceDetectEnabled);
        // A non-zero program shows the group was set up on the GL pass of the frame just drawn.
        assertNotEquals(0, chosen.getProgram());
        assertEquals(1, chosen.filters.size());

        shadowOf(Looper.getMainLooper()).idle();
        // The idle lets the first click's posted work finish before the item at position 0 is
        // tapped.
        effects.findViewHolderForAdapterPosition(0).itemView.performClick();
        activity.glRender.onDrawFrame(null);
        assertFalse(activity.faceDetectEnabled);
        assertTrue(activity.faceEffect instanceof EmptyFilterGroup);
        assertNotEquals(0, activity.faceEffect.getProgram());
        // The replaced group's program is back to 0, so the renderer released it on the frame that
        // brought in the empty group.
        assertEquals(0, chosen.getProgram());

        // A face level also needs detection, so it switches detection back on and installs a
        // one-filter group of its own.
        activity.setBeautyPageLevel(3, 2);
        assertTrue(activity.faceDetectEnabled);
        assertEquals(1, activity.faceEffect.filters.size());
    }

    @Test
    public void aDownloadedPackIsListedUnderTheEffectsAndATapPutsItOnThePreview() throws Exception {
        // Written before the rebuild, so the new activity starts with this preference off.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("first_update_filter_thumbs", false).apply();
        new File(EffectDirectories.getOnlineEffectDir()).mkdirs();
        // Moving the bundled pack into the online directory makes it look downloaded; the rename
        // must succeed or the test stops here.
        assertTrue(new File(EffectDirectories.getLocalEffectDir(), "50109_3")
                .renameTo(new File(EffectDirectories.getOnlineEffectDir(), "50109_3")));
        // Builds a fresh activity, which reads the online directory again and lists the moved
        // pack.
        start();
        activity.findViewById(R.id.ib_effect).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Rect effects = new Rect();
        Rect online = new Rect();
        assertTrue(activity.findViewById(R.id.effect_list).getGlobalVisibleRect(effects));
        RecyclerView onlineList = activity.findViewById(R.id.online_effect_list);
        assertTrue(onlineList.getGlobalVisibleRect(online));
        // The local and online lists must both be visible and must not cover each other on screen.
        assertFalse(Rect.intersects(effects, online));

        onlineList.findViewHolderForAdapterPosition(1).itemView.performClick();
        activity.glRender.onDrawFrame(null);
        assertTrue(activity.faceDetectEnabled);
        assertEquals(1, activity.faceEffect.filters.size());
    }

    @Test
    public void theFirstFrameDrawsTheChainIntoTheBufferTheScreenShows() {
        // RecordingGles keeps its records in static lists, so they are cleared to see only this
        // frame's draws.
        RecordingGles.draws.clear();
        activity.glRender.onDrawFrame(null);
        // The last recorded draw is the one that reaches the screen; its first entry 0 means the
        // default framebuffer.
        int[] screen = RecordingGles.draws.get(RecordingGles.draws.size() - 1);
        assertEquals(0, screen[0]);
        // The chain is joined when some draw with a non-zero second entry targets a framebuffer
        // whose attachment, per RecordingGles.attachments, is the screen draw's third entry.
        assertTrue(RecordingGles.draws.stream().anyMatch(
                draw -> draw[1] != 0 && Integer.valueOf(screen[2]).equals(RecordingGles.attachments.get(draw[0]))));
    }

    @Test
    public void previewFrameWithDetectionOnIsDrawnWithoutFreezing() throws Exception {
        activity.setFaceEffect(new File(EffectDirectories.getLocalEffectDir(), "50109_3"));
        Camera camera = activity.cameraController.cameraManager.camera;
        // 640 × 480 × 3 / 2 = 460800 bytes, the size of one 4:2:0 preview frame at 640 by 480,
        // delivered through the camera shadow's preview callback.
        shadowOf(camera).invokePreviewCallback(new byte[640 * 480 * 3 / 2]);
        boolean[] drawn = new boolean[1];
        // Work queued for the GL thread runs inside the next onDrawFrame, so the flag proves the
        // frame got past the detection step without blocking.
        activity.glRender.queueOnGlThread(() -> drawn[0] = true);
        activity.glRender.onDrawFrame(null);
        // One frame counted by the preview filter holder means the preview frame was drawn exactly
        // once.
        assertEquals(1, activity.glRender.previewFilterHolder.frames);
        assertTrue(drawn[0]);
    }

    /** The pack with a sound, which the media player shadow can prepare; players collects the players made. */
    private File soundPack(List<MediaPlayer> players) throws Exception {
        // Every MediaPlayer made from here on is added to the caller's list, which lets a test
        // count and inspect them.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        File pack = new File(EffectDirectories.getLocalEffectDir(), "20088_1_b");
        // An empty file is enough, because the shadow plays whatever media info is registered for
        // the data source.
        new File(pack, "meow.mp3").createNewFile();
        // Without this entry the shadow could not prepare the data source; the info gives a 1000
        // ms length and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, Uri.fromFile(new File(pack, "meow.mp3"))),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        return pack;
    }

    @Test
    public void effectSoundPlaysAndFocusLossPausesIt() throws Exception {
        List<MediaPlayer> players = new ArrayList<>();
        File pack = soundPack(players);
        activity.setFaceEffect(pack);
        // The first frame starts the sound's player preparing, the idle delivers its prepared
        // callback, and the second frame can then start playback.
        activity.glRender.onDrawFrame(null);
        shadowOf(Looper.getMainLooper()).idle();
        activity.glRender.onDrawFrame(null);
        assertEquals(1, players.size());
        assertTrue(players.get(0).isPlaying());

        AudioManager audio = (AudioManager) AppContextHolder.instance.context.getSystemService(Context.AUDIO_SERVICE);
        // Calls the listener of the last focus request as the system would on a lasting loss.
        shadowOf(audio).getLastAudioFocusRequest().listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertFalse(players.get(0).isPlaying());
    }

    @Test
    public void aSoundStoppedWhilePreparingAndStartedAgainPlaysOnceItsNewPlayerIsReady() throws Exception {
        List<MediaPlayer> players = new ArrayList<>();
        // Built outside the activity so the sticker's init, stop and draw order is under the
        // test's control.
        FaceStickerFilter sticker = new FaceStickerFilter(new ItemCatalog(soundPack(players)));
        sticker.init();
        shadowOf(Looper.getMainLooper()).idle();
        // Stopping after the first player was made and then calling init again must make a second
        // player rather than reuse the first.
        sticker.onStop();
        sticker.init();
        sticker.draw(0, 0, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        sticker.draw(0, 0, null, null);
        // Two players were made, and only the second, newer one must be playing once it is ready.
        assertEquals(2, players.size());
        assertTrue(players.get(1).isPlaying());
        sticker.destroy();
    }

    @Test
    public void aPlayerGrantedFocusStartsAloneAndOnlyAShortLossResumesOnRegain() throws Exception {
        // Only the sound file's URI is needed; soundPack registers its media info, and the list of
        // players is thrown away.
        Uri sound = Uri.fromFile(new File(soundPack(new ArrayList<>()), "meow.mp3"));
        FocusAwareMediaPlayer first = new FocusAwareMediaPlayer();
        FocusAwareMediaPlayer second = new FocusAwareMediaPlayer();
        first.setDataSource(activity, sound);
        second.setDataSource(activity, sound);
        first.prepare();
        second.prepare();
        first.start();
        AudioManager audio = (AudioManager) AppContextHolder.instance.context.getSystemService(Context.AUDIO_SERVICE);
        // Captured after the first start; the test relies on this one listener also reaching the
        // second player.
        AudioManager.OnAudioFocusChangeListener system = shadowOf(audio).getLastAudioFocusRequest().listener;
        // After a lasting loss, the first player must not come back on any later gain.
        system.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);

        // The second player starts alone and the first stays stopped.
        second.start();
        assertTrue(second.isPlaying());
        assertFalse(first.isPlaying());

        // A transient loss pauses the second player, and the gain below resumes only the player
        // that was paused by it.
        system.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(second.isPlaying());
        system.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(second.isPlaying());
        assertFalse(first.isPlaying());
        first.release();
        second.release();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anImageGivenAsBytesWithItsHeightAndWidthIsDecodedWhole() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The PNG is 4 wide and 2 tall, so the two sizes differ and a swap would show.
        Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Bitmap[] loaded = new Bitmap[1];
        // The arguments 2, 4 are height then width; the callback must have run by the time the
        // call returns, since the asserts follow at once.
        BitmapLoaderHolder.getInstance().loadFromBytes("image", png.toByteArray(), 2, 4, (name, bitmap) -> loaded[0] = bitmap);
        assertEquals(4, loaded[0].getWidth());
        assertEquals(2, loaded[0].getHeight());
    }

    @Test
    public void eyesAreClosedByTheirLidsWhateverTheMouthDoes() {
        FaceLandmarks face = new FaceLandmarks();
        face.faceCount = 1;
        face.landmarks = new PointF[1][106];
        for (int i = 0; i < 106; i++) {
            face.landmarks[0][i] = new PointF();
        }
        // Eye corners 52-55 and 58-61, mouth corners 84-90 and lip middles 87-93; the lower lids
        // 73 and 76 and the lower lip 93 move, the other points are at 0, 0.
        face.landmarks[0][55].set(10, 0);
        face.landmarks[0][58].set(20, 0);
        face.landmarks[0][61].set(30, 0);
        face.landmarks[0][84].set(10, 20);
        face.landmarks[0][90].set(20, 20);
        face.landmarks[0][87].set(15, 20);
        // Open eyes, closed mouth.
        face.landmarks[0][73].set(0, 4);
        face.landmarks[0][76].set(0, 4);
        face.landmarks[0][93].set(15, 24);
        assertFalse(face.isEyeClosed());
        // Closed eyes, open mouth.
        face.landmarks[0][73].set(0, 0.5f);
        face.landmarks[0][76].set(0, 0.5f);
        face.landmarks[0][93].set(15, 28);
        assertTrue(face.isEyeClosed());
    }

    @Test
    public void mirrorFaceEffectShowsItsTipPagesInTurn() throws Exception {
        activity.setFaceEffect(new File(EffectDirectories.getLocalEffectDir(), "170010_1"));
        activity.glRender.onDrawFrame(null);
        // The second filter of this pack's group is its tips; the frame drawn above set up the
        // group.
        CloneFaceTips tips = (CloneFaceTips) activity.faceEffect.filters.get(1);
        assertEquals(0, tips.page);
        // Each 3 seconds of main-looper time followed by a frame moves the tips on by one page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        activity.glRender.onDrawFrame(null);
        assertEquals(1, tips.page);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        activity.glRender.onDrawFrame(null);
        assertEquals(2, tips.page);
    }
}
