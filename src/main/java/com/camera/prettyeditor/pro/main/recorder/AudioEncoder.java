/*
 * Records mono 16-bit microphone sound at 44100 Hz into an AAC stream for the muxer. prepare
 * configures and starts the codec, then reports to the listener. start marks the encoder as
 * capturing and launches the reader thread, which copies blocks of 1024 samples into the codec and
 * asks the drain thread to collect output after each block.
 */
package com.camera.prettyeditor.pro.main.recorder;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaRecorder;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * The AAC track: a thread reads the microphone through AudioRecord and queues its samples into
 * the codec while recording and not paused.
 */
public class AudioEncoder extends MediaEncoder {

    private static final String MIME_TYPE = "audio/mp4a-latm";
    private static final int SAMPLE_RATE = 44100;
    private static final int BIT_RATE = 64000;
    private static final int SAMPLES_PER_FRAME = 1024;

    public AudioEncoder(MediaMuxerWrapper muxer, EncoderListener listener) {
        super(muxer, listener);
    }

    @Override
    public void prepare() throws IOException {
        MediaFormat format = MediaFormat.createAudioFormat(MIME_TYPE, SAMPLE_RATE, 1);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        format.setInteger(MediaFormat.KEY_CHANNEL_MASK, AudioFormat.CHANNEL_IN_MONO);
        format.setInteger(MediaFormat.KEY_BIT_RATE, BIT_RATE);
        codec = MediaCodec.createEncoderByType(MIME_TYPE);
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        codec.start();
        if (listener != null) {
            listener.onPrepared(this);
        }
    }

    @Override
    public void start() {
        super.start();
        new Thread(new AudioThread(), "AudioThread").start();
    }

    private final class AudioThread implements Runnable {

        @SuppressLint("MissingPermission")
        @Override
        public void run() {
            int minSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(minSize, SAMPLES_PER_FRAME * 2) * 4);
            try {
                audioRecord.startRecording();
                ByteBuffer buffer = ByteBuffer.allocateDirect(SAMPLES_PER_FRAME * 2);
                // The loop ends once stop is asked or release clears capturing; AudioRecord is
                // released in every case.
                while (capturing && !requestStop) {
                    buffer.clear();
                    int read = audioRecord.read(buffer, SAMPLES_PER_FRAME * 2);
                    // read gives the number of bytes read. Blocks read while paused are thrown
                    // away, so the recording leaves out that time, and each block's timestamp
                    // comes from getPTSUs when it is queued.
                    if (read > 0 && !paused) {
                        buffer.position(0).limit(read);
                        encode(buffer, getPTSUs());
                        frameAvailableSoon();
                    }
                }
            } catch (RuntimeException e) {
            } finally {
                audioRecord.release();
            }
        }
    }
}
