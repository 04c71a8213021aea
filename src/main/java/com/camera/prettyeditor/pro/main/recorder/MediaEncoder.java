/*
 * The base of the recorder's encoders. The constructor registers the encoder with the muxer and
 * starts a thread running run, which sleeps until asked and then drains the codec each time
 * frameAvailableSoon is called. The subclass prepares the codec and feeds it through encode. stop
 * makes the thread send end of stream, drain the rest and release. Every timestamp comes from
 * getPTSUs, which removes paused time and applies the speed read once at construction.
 */
package com.camera.prettyeditor.pro.main.recorder;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.camera.prettyeditor.pro.main.ui.CameraMainActivity;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * One track of a recording: a MediaCodec encoder whose output goes into the muxer. Each encoder
 * drains its codec on its own thread. Paused time is left out of the timestamps, and the faster
 * and slower video speeds scale them (half and twice the time between samples).
 */
public abstract class MediaEncoder implements Runnable {

    public interface EncoderListener {

        void onPrepared(MediaEncoder encoder);

        void onStopped(MediaEncoder encoder);
    }

    protected static final int TIMEOUT_US = 10000;

    protected final Object sync = new Object();
    protected final MediaMuxerWrapper muxer;
    protected final EncoderListener listener;
    protected MediaCodec codec;
    protected volatile boolean capturing;
    protected volatile boolean requestStop;
    protected volatile boolean paused;
    /**
     * Counts drain requests not yet served; the thread serves any number of them with one drain.
     */
    private int requestDrain;
    private int trackIndex = -1;
    private final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    private final Thread thread;
    private final float speed;
    private long startUs = -1;
    private long pauseStartUs;
    private long pausedUs;
    /**
     * The last timestamp written, used as the floor in getPTSUs so timestamps never go backward.
     */
    private long lastPtsUs;

    protected MediaEncoder(MediaMuxerWrapper muxer, EncoderListener listener) {
        this.muxer = muxer;
        this.listener = listener;
        this.speed = CameraMainActivity.isGridEnabled ? 0.5f : CameraMainActivity.isSlowSpeed ? 2f : 1f;
        muxer.addEncoder(this);
        thread = new Thread(this, getClass().getSimpleName());
        // The thread starts at once but waits inside run until a drain or a stop is requested.
        thread.start();
    }

    /**
     * Creates and starts the codec, then tells the listener.
     */
    public abstract void prepare() throws IOException;

    public void start() {
        synchronized (sync) {
            capturing = true;
            sync.notifyAll();
        }
    }

    /**
     * Asks the encoder to end its stream; its thread then writes what is left and releases.
     */
    public void stop() {
        synchronized (sync) {
            requestStop = true;
            sync.notifyAll();
        }
    }

    public void pause() {
        // Times are in microseconds, from System.nanoTime divided by 1000.
        pauseStartUs = System.nanoTime() / 1000;
        paused = true;
    }

    public void resume() {
        if (paused) {
            // A pause from 5,000,000 to 7,000,000 microseconds adds 2,000,000 to pausedUs; resume
            // without a pause changes nothing.
            pausedUs += System.nanoTime() / 1000 - pauseStartUs;
            paused = false;
        }
    }

    /**
     * A new frame or block of samples waits in the codec: the thread drains it.
     */
    public boolean frameAvailableSoon() {
        synchronized (sync) {
            // Before start or after stop no drain is asked for, and false tells the caller so.
            if (!capturing || requestStop) {
                return false;
            }
            requestDrain++;
            sync.notifyAll();
        }
        return true;
    }

    final void join(long millis) throws InterruptedException {
        thread.join(millis);
    }

    /**
     * Drains on request until stopped, then ends the stream and releases. A codec failure ends
     * the recording the same way.
     */
    @Override
    public void run() {
        try {
            while (true) {
                boolean stop;
                synchronized (sync) {
                    while (!requestStop && requestDrain == 0) {
                        sync.wait();
                    }
                    stop = requestStop;
                    // Setting the count back to zero merges requests that arrived during a drain
                    // into the next single drain.
                    requestDrain = 0;
                }
                if (stop) {
                    break;
                }
                drain();
            }
            // After stop, end of stream is queued and then drained, so the muxer gets the codec's
            // last output.
            if (codec != null) {
                signalEndOfInputStream();
                drain();
            }
        } catch (InterruptedException | RuntimeException e) {
        }
        release();
    }

    protected void signalEndOfInputStream() {
        encode(null, getPTSUs());
    }

    /**
     * Queues raw input, over as many input buffers as it takes; a null buffer ends the stream.
     */
    protected void encode(ByteBuffer buffer, long presentationTimeUs) {
        while (true) {
            int index = codec.dequeueInputBuffer(TIMEOUT_US);
            if (index < 0) {
                // When no input buffer frees within 10 ms, the method returns and whatever remains
                // of the buffer is not queued.
                return;
            }
            if (buffer == null) {
                codec.queueInputBuffer(index, 0, 0, presentationTimeUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                return;
            }
            ByteBuffer input = codec.getInputBuffer(index);
            input.clear();
            // A buffer larger than one input buffer is split: with 2048-byte inputs, 5000 bytes go
            // as 2048, 2048 and 904, all with the same timestamp.
            int size = Math.min(buffer.remaining(), input.remaining());
            ByteBuffer part = buffer.slice();
            part.limit(size);
            input.put(part);
            buffer.position(buffer.position() + size);
            codec.queueInputBuffer(index, 0, size, presentationTimeUs, 0);
            if (!buffer.hasRemaining()) {
                return;
            }
        }
    }

    /**
     * Writes every output buffer the codec has ready into the muxer. Samples made while paused,
     * or before the muxer has all its tracks, are dropped.
     */
    protected void drain() {
        if (codec == null) {
            return;
        }
        int tries = 0;
        while (capturing) {
            int index = codec.dequeueOutputBuffer(bufferInfo, TIMEOUT_US);
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                // Before stop, one empty wait ends the drain. After stop, it keeps waiting for the
                // end-of-stream buffer and gives up on the sixth empty wait in this call.
                if (!requestStop || ++tries > 5) {
                    break;
                }
            } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                MediaFormat format = codec.getOutputFormat();
                trackIndex = muxer.addTrack(format);
                // The track is added when the codec first reports its format, and the muxer is
                // asked to start; isStarted decides when writing begins.
                muxer.start();
            } else if (index >= 0) {
                ByteBuffer data = codec.getOutputBuffer(index);
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    // Codec config data is not written as a sample; the muxer gets it through the
                    // format added above.
                    bufferInfo.size = 0;
                }
                if (bufferInfo.size > 0 && muxer.isStarted() && !paused) {
                    // The codec's own timestamp is replaced with the time of the drain.
                    bufferInfo.presentationTimeUs = getPTSUs();
                    muxer.writeSampleData(trackIndex, data, bufferInfo);
                    lastPtsUs = bufferInfo.presentationTimeUs;
                }
                codec.releaseOutputBuffer(index, false);
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    break;
                }
            }
        }
    }

    /**
     * The time since the first sample, less the pauses, times the speed factor; never earlier
     * than the last sample written.
     */
    protected long getPTSUs() {
        long now = System.nanoTime() / 1000;
        if (startUs < 0) {
            startUs = now;
        }
        // Example: started at 1,000,000 microseconds, now 4,000,000, with 1,000,000 paused and
        // speed 0.5, the timestamp is (3,000,000 - 1,000,000) x 0.5 = 1,000,000.
        long pts = (long) ((now - startUs - pausedUs) * speed);
        return Math.max(pts, lastPtsUs);
    }

    protected void release() {
        try {
            if (listener != null) {
                listener.onStopped(this);
            }
        } catch (Exception e) {
        }
        // Clearing capturing ends any drain loop and the audio reader's loop.
        capturing = false;
        if (codec != null) {
            try {
                codec.stop();
                codec.release();
            } catch (Exception e) {
            }
            codec = null;
        }
        muxer.stopTrack();
    }
}
