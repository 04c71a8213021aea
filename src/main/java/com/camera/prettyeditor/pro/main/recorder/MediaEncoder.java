package com.camera.prettyeditor.pro.main.recorder;

/**
 * One encoder of a recording, which tells its listener when it is ready and when it stopped.
 */
public abstract class MediaEncoder {

    public interface EncoderListener {

        void onPrepared(MediaEncoder encoder);

        void onStopped(MediaEncoder encoder);
    }

    protected final MediaMuxerWrapper muxer;
    protected final EncoderListener listener;

    protected MediaEncoder(MediaMuxerWrapper muxer, EncoderListener listener) {
        this.muxer = muxer;
        this.listener = listener;
    }

    public void prepare() {
        if (listener != null) {
            listener.onPrepared(this);
        }
    }

    public void start() {
    }

    public void stop() {
        if (listener != null) {
            listener.onStopped(this);
        }
    }

    public void pause() {
    }

    public void resume() {
    }
}
