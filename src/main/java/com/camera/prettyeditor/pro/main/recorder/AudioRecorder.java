package com.camera.prettyeditor.pro.main.recorder;

/**
 * The encoder the renderer draws frames for: its input surface and the handler that draws on it.
 */
public class AudioRecorder extends MediaEncoder {

    public RenderHandler renderHandler = new RenderHandler();
    public Object surface;

    public AudioRecorder(MediaMuxerWrapper muxer, EncoderListener listener) {
        super(muxer, listener);
    }

    public void frameAvailableSoon() {
        synchronized (renderHandler.sync) {
            renderHandler.requestDraw = true;
            renderHandler.sync.notifyAll();
        }
    }
}
