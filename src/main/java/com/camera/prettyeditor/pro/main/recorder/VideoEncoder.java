package com.camera.prettyeditor.pro.main.recorder;

/**
 * The video encoder of a recording; it registers itself with the muxer.
 */
public class VideoEncoder extends MediaEncoder {

    final boolean mirror;

    public VideoEncoder(MediaMuxerWrapper muxer, EncoderListener listener, boolean mirror) {
        super(muxer, listener);
        this.mirror = mirror;
        muxer.videoEncoder = this;
    }
}
