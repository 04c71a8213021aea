/*
 * Owns one MPEG-4 MediaMuxer and opens it only when two counters match: encoderCount rises as
 * encoders register through addEncoder, and trackCount rises as they call addTrack. Samples
 * written before the file starts are dropped. stopTrack counts the encoders back down, and the
 * last caller stops and releases the muxer. stop drives that from outside by stopping each encoder
 * and waiting for it.
 */
package com.camera.prettyeditor.pro.main.recorder;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.FileDescriptor;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * The MP4 file of a recording and the encoders that feed it: the video encoder and the audio
 * encoder register themselves here. The file is started once every encoder has added its track,
 * and finished when the last one has stopped.
 */
public class MediaMuxerWrapper {

    /**
     * Set by RecorderHelper from its orientation; the muxer gets the same value separately through
     * setOrientationHint.
     */
    public int orientationHint;
    public MediaMuxer muxer;
    public MediaEncoder videoEncoder;
    public MediaEncoder audioEncoder;
    private int encoderCount;
    private int trackCount;
    private boolean started;

    public MediaMuxerWrapper(String path) throws IOException {
        muxer = new MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
    }

    public MediaMuxerWrapper(FileDescriptor descriptor) throws IOException {
        muxer = new MediaMuxer(descriptor, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
    }

    synchronized void addEncoder(MediaEncoder encoder) {
        // Anything other than a VideoEncoder fills the audio slot.
        if (encoder instanceof VideoEncoder) {
            videoEncoder = encoder;
        } else {
            audioEncoder = encoder;
        }
        encoderCount++;
    }

    /**
     * Stops both encoders and waits for them to finish the file.
     */
    public void stop() {
        // Every encoder is signalled before any is waited for, so both wind down in parallel.
        MediaEncoder[] encoders = {videoEncoder, audioEncoder};
        for (MediaEncoder encoder : encoders) {
            if (encoder != null) {
                encoder.stop();
            }
        }
        try {
            for (MediaEncoder encoder : encoders) {
                if (encoder != null) {
                    // Waits at most 3000 ms per encoder, so stop can block about six seconds; an
                    // interrupt ends the waiting for all remaining encoders.
                    encoder.join(3000L);
                }
            }
        } catch (InterruptedException e) {
        }
    }

    public synchronized boolean isStarted() {
        return started;
    }

    synchronized int addTrack(MediaFormat format) {
        trackCount++;
        return muxer.addTrack(format);
    }

    /**
     * Starts the file when every encoder has its track.
     */
    synchronized void start() {
        // Example: with two encoders registered, the first addTrack leaves trackCount at 1 and
        // this does nothing; the second makes it 2 and the muxer starts. MediaMuxer needs every
        // track added before start.
        if (!started && trackCount == encoderCount) {
            muxer.start();
            started = true;
        }
    }

    synchronized void writeSampleData(int track, ByteBuffer data, MediaCodec.BufferInfo info) {
        // Samples that arrive before every track is in, or after the file is finished, are
        // dropped.
        if (started) {
            muxer.writeSampleData(track, data, info);
        }
    }

    /**
     * An encoder has ended; the last one closes the file.
     */
    synchronized void stopTrack() {
        encoderCount--;
        // Example: with two encoders, the first call leaves 1 and returns; the second reaches 0
        // and finishes the file.
        if (encoderCount > 0) {
            return;
        }
        try {
            // MediaMuxer.stop is skipped when the muxer never started, but release still runs.
            if (started) {
                muxer.stop();
            }
            muxer.release();
        } catch (RuntimeException e) {
            // A file without samples cannot be finished; it is left as it is.
        }
        started = false;
    }
}
