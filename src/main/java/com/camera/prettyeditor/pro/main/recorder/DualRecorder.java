package com.camera.prettyeditor.pro.main.recorder;

/**
 * A recording with sound: stopping it stops both its encoders.
 */
public class DualRecorder {

    public MediaEncoder videoEncoder;
    public MediaEncoder audioEncoder;

    public void stop() {
        if (videoEncoder != null) {
            videoEncoder.stop();
        }
        if (audioEncoder != null) {
            audioEncoder.stop();
        }
    }
}
