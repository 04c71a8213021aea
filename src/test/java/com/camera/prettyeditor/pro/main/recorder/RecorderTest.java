/*
 * Robolectric tests of the recorder, run against real time with Thread.sleep, with
 * ShadowAudioRecord fed by a fake microphone. Each encoder is built against a MediaMuxerWrapper
 * and prepared, after which it is reached through the muxer's audioEncoder or videoEncoder field
 * and started. The tests then watch whether the output file grows or stays still, and whether the
 * muxer has started. The speed test sets CameraMainActivity's static flags before building each
 * encoder, and tearDown puts them back so later tests run at normal speed.
 */
package com.camera.prettyeditor.pro.main.recorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.camera.prettyeditor.pro.main.ui.CameraMainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.nio.ByteBuffer;

@RunWith(RobolectricTestRunner.class)
public class RecorderTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // These statics outlive a test, so without this reset a failed assertion in the speed test
        // would leave a fast or slow speed set for the next test.
        CameraMainActivity.isGridEnabled = false;
        CameraMainActivity.isSlowSpeed = false;
    }

    /**
     * The microphone gives a block of silence every 10 ms.
     */
    private static void microphone() {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInDirectBuffer(ByteBuffer buffer, int size, boolean blocking) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                }
                return size;
            }
        });
    }

    @Test
    public void soundIsWrittenWhileRecordingAndNotWhilePaused() throws Exception {
        microphone();
        File file = new File(context.getFilesDir(), "sound.mp4");
        MediaMuxerWrapper muxer = new MediaMuxerWrapper(file.getPath());
        new AudioEncoder(muxer, null).prepare();
        muxer.audioEncoder.start();
        // 300 ms gives the muxer time to start with the audio track alone and write data.
        Thread.sleep(300);
        assertTrue(muxer.isStarted());
        assertTrue(file.length() > 0);

        muxer.audioEncoder.pause();
        // The first wait lets writes already under way land before the size is taken; the next 200
        // ms must add nothing.
        Thread.sleep(100);
        long paused = file.length();
        Thread.sleep(200);
        assertEquals(paused, file.length());

        muxer.audioEncoder.resume();
        Thread.sleep(200);
        // After resume, new blocks are written again, so the file grows past its paused size.
        assertTrue(file.length() > paused);
        muxer.stop();
        assertFalse(muxer.isStarted());
    }

    /**
     * The file starts only when every encoder has its track: the video track has none while no
     * frame has come (no input surface on this host).
     */
    @Test
    public void fileWaitsForEveryTrack() throws Exception {
        microphone();
        File file = new File(context.getFilesDir(), "both.mp4");
        MediaMuxerWrapper muxer = new MediaMuxerWrapper(file.getPath());
        new VideoEncoder(muxer, null, false).prepare();
        new AudioEncoder(muxer, null).prepare();
        muxer.videoEncoder.start();
        muxer.audioEncoder.start();
        Thread.sleep(200);
        assertFalse(muxer.isStarted());
        // Nothing at all is written to the file until the muxer starts.
        assertEquals(0, file.length());
        muxer.stop();
    }

    @Test
    public void speedScalesTheTimestamps() throws Exception {
        MediaMuxerWrapper muxer = new MediaMuxerWrapper(new File(context.getFilesDir(), "s.mp4").getPath());
        // The flags are read when an encoder is built, so switching them between the two
        // constructors gives one faster and one slower encoder.
        CameraMainActivity.isGridEnabled = true;
        MediaEncoder faster = new AudioEncoder(muxer, null);
        CameraMainActivity.isGridEnabled = false;
        CameraMainActivity.isSlowSpeed = true;
        MediaEncoder slower = new AudioEncoder(muxer, null);
        // The first reads come before the sleep, so the later reads cover about the same stretch
        // of real time.
        faster.getPTSUs();
        slower.getPTSUs();
        Thread.sleep(400);
        long fast = faster.getPTSUs();
        long slow = slower.getPTSUs();
        // Faster halves and slower doubles the time gone by, however long the sleep really took.
        assertTrue(fast >= 190000);
        assertTrue(Math.abs(slow - 4 * fast) < 40000);
        faster.stop();
        slower.stop();
    }
}
