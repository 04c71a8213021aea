package com.camera.prettyeditor.pro.main.recorder;

import android.media.MediaMuxer;

import java.io.FileDescriptor;
import java.io.IOException;

/**
 * The MP4 file a recording is written into, with the encoders that feed it.
 */
public class MediaMuxerWrapper {

    public int orientationHint;
    public MediaMuxer muxer;
    public MediaEncoder videoEncoder;
    public MediaEncoder audioEncoder;

    public MediaMuxerWrapper(String path) throws IOException {
        muxer = new MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
    }

    public MediaMuxerWrapper(FileDescriptor descriptor) throws IOException {
        muxer = new MediaMuxer(descriptor, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
    }
}
