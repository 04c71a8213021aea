/*
 * Keeps the recording's settings and its current MediaMuxerWrapper in static fields, so only one
 * recording exists at a time. The setters must run before prepare, which builds the muxer and both
 * encoders. start, pause and resume then act on the encoders the muxer holds, and stopRecording
 * stops them and drops the muxer.
 */
package com.camera.prettyeditor.pro.main.recorder;

import java.io.FileDescriptor;
import java.io.IOException;

/**
 * The recording as one static object, for callers that hold no muxer: where it goes, whether
 * the frames are mirrored and how the file is turned, then prepare, start, pause, resume and
 * stop. It records through a MediaMuxerWrapper with a video and an audio encoder.
 */
public final class RecorderHelper {

    static String outputPath;
    static FileDescriptor outputDescriptor;
    static boolean mirror;
    static int orientation;
    static MediaMuxerWrapper muxer;

    private RecorderHelper() {
    }

    /**
     * Each setOutput clears the other target, so prepare uses whichever was set last.
     */
    public static void setOutput(String path) {
        outputPath = path;
        outputDescriptor = null;
    }

    public static void setOutput(FileDescriptor descriptor) {
        outputDescriptor = descriptor;
        outputPath = null;
    }

    public static void setMirror(boolean mirrored) {
        mirror = mirrored;
    }

    public static void setOrientation(int degrees) {
        orientation = degrees;
    }

    public static void prepare() throws IOException {
        muxer = outputDescriptor != null ? new MediaMuxerWrapper(outputDescriptor) : new MediaMuxerWrapper(outputPath);
        muxer.orientationHint = orientation;
        // The hint goes to MediaMuxer here, before any encoder can start it, because the muxer
        // accepts a hint only before start.
        muxer.muxer.setOrientationHint(orientation);
        // Video is prepared before audio, and neither gets a listener.
        new VideoEncoder(muxer, null, mirror).prepare();
        new AudioEncoder(muxer, null).prepare();
    }

    public static void start() {
        // There is no null check here, unlike in pause and resume: prepare must have run first, or
        // this throws.
        muxer.videoEncoder.start();
        muxer.audioEncoder.start();
    }

    public static void pauseRecording() {
        if (muxer != null) {
            muxer.videoEncoder.pause();
            muxer.audioEncoder.pause();
        }
    }

    public static void resumeRecording() {
        if (muxer != null) {
            muxer.videoEncoder.resume();
            muxer.audioEncoder.resume();
        }
    }

    public static void stopRecording() {
        if (muxer != null) {
            muxer.stop();
            // Dropping the muxer makes later pause, resume and stop calls do nothing until the
            // next prepare.
            muxer = null;
        }
    }
}
