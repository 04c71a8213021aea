package com.camera.prettyeditor.pro.main.recorder;

import java.io.FileDescriptor;

/**
 * The recording made without the renderer's encoders: where it goes, whether it is mirrored and
 * how it is turned.
 */
public final class RecorderHelper {

    static String outputPath;
    static FileDescriptor outputDescriptor;
    static boolean mirror;
    static int orientation;
    static boolean started;

    private RecorderHelper() {
    }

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

    public static void prepare() {
        started = false;
    }

    public static void start() {
        started = true;
    }

    public static void pauseRecording() {
    }

    public static void resumeRecording() {
    }

    static void stop() {
        started = false;
    }
}
