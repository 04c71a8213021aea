package com.camera.prettyeditor.pro.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.camera.prettyeditor.pro.main.filter.RecordingGles;
import com.camera.prettyeditor.pro.main.openglfilter.audiofocus.AppContextHolder;
import com.camera.prettyeditor.pro.main.openglfilter.effect.EffectDirectories;
import com.camera.prettyeditor.pro.main.openglfilter.guide.CloneFaceTips;
import com.camera.prettyeditor.pro.main.openglfilter.render.filter.base.GpuFilterGroup;
import com.camera.prettyeditor.pro.main.openglfilter.render.filter.group.EmptyFilterGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingGles.class)
public class FaceEffectsTest {

    private CameraMainActivity activity;

    @Before
    public void start() {
        new CameraScreenTest().cameras();
        Context app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("preference_default_camera", "default_rear_camera").apply();
        activity = Robolectric.buildActivity(CameraMainActivity.class).setup().get();
        activity.glRender.onSurfaceCreated(null, null);
        activity.glRender.onSurfaceChanged(null, 120, 160);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * An installed pack: its files under the local effect folder.
     */
    private static File pack(String code, String... files) throws Exception {
        File dir = new File(EffectDirectories.getLocalEffectDir(), code);
        dir.mkdirs();
        for (String file : files) {
            new File(dir, file).createNewFile();
        }
        return dir;
    }

    @Test
    public void choosingAnEffectPutsItsGroupInTheRendererAndNoneTheEmptyGroup() throws Exception {
        activity.setFaceEffect(pack("10012_2", "icon.png", "rainbow.png"));
        GpuFilterGroup chosen = activity.faceEffect;
        activity.glRender.onDrawFrame(null);
        assertTrue(activity.faceDetectEnabled);
        assertNotEquals(0, chosen.getProgram());
        assertEquals(1, chosen.filters.size());

        activity.setFaceEffect(null);
        activity.glRender.onDrawFrame(null);
        assertFalse(activity.faceDetectEnabled);
        assertTrue(activity.faceEffect instanceof EmptyFilterGroup);
        assertNotEquals(0, activity.faceEffect.getProgram());
        assertEquals(0, chosen.getProgram());
    }

    @Test
    public void previewFrameWithDetectionOnIsDrawnWithoutFreezing() throws Exception {
        activity.setFaceEffect(pack("50109_3", "mask.png"));
        Camera camera = activity.cameraController.cameraManager.camera;
        shadowOf(camera).invokePreviewCallback(new byte[640 * 480 * 3 / 2]);
        boolean[] drawn = new boolean[1];
        activity.glRender.queueOnGlThread(() -> drawn[0] = true);
        activity.glRender.onDrawFrame(null);
        assertEquals(1, activity.glRender.previewFilterHolder.frames);
        assertTrue(drawn[0]);
    }

    @Test
    public void effectSoundPlaysAndFocusLossPausesIt() throws Exception {
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        File pack = pack("20088_1_b", "meow.mp3");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, Uri.fromFile(new File(pack, "meow.mp3"))),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        activity.setFaceEffect(pack);
        activity.glRender.onDrawFrame(null);
        shadowOf(Looper.getMainLooper()).idle();
        activity.glRender.onDrawFrame(null);
        assertEquals(1, players.size());
        assertTrue(players.get(0).isPlaying());

        AudioManager audio = (AudioManager) AppContextHolder.instance.context.getSystemService(Context.AUDIO_SERVICE);
        shadowOf(audio).getLastAudioFocusRequest().listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertFalse(players.get(0).isPlaying());
    }

    @Test
    public void tipEffectShowsItsTipPagesInTurn() throws Exception {
        File pack = pack("170010_1");
        java.nio.file.Files.write(new File(pack, "tips").toPath(), "clone_face\n".getBytes());
        activity.setFaceEffect(pack);
        activity.glRender.onDrawFrame(null);
        CloneFaceTips tips = (CloneFaceTips) activity.faceEffect.filters.get(1);
        assertEquals(0, tips.page);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        activity.glRender.onDrawFrame(null);
        assertEquals(1, tips.page);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        activity.glRender.onDrawFrame(null);
        assertEquals(2, tips.page);
    }
}
