package com.camera.prettyeditor.pro.main.recorder;

/**
 * The sound encoder of a recording; it registers itself with the muxer.
 */
public class AudioEncoder extends MediaEncoder {

    public AudioEncoder(MediaMuxerWrapper muxer, EncoderListener listener) {
        super(muxer, listener);
        muxer.audioEncoder = this;
    }
}
