package com.camera.prettyeditor.pro.main.recorder;

/**
 * Stops the recording that RecorderHelper started.
 */
public final class RecordController {

    private RecordController() {
    }

    public static void stopRecording() {
        RecorderHelper.stop();
    }
}
