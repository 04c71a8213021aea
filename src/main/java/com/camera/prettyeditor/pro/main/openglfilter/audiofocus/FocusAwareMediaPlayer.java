package com.camera.prettyeditor.pro.main.openglfilter.audiofocus;

import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * MediaPlayer that registers with the shared AudioFocusManager on creation and unregisters on
 * release.
 */
public class FocusAwareMediaPlayer extends MediaPlayer {

    private AudioFocusManager.FocusCallback focusCallback;
    private AudioFocusManager focusManager;

    /**
     * Set while this player waits for focus to start: after a start without focus, or after a
     * short loss paused it. Only such a player starts when focus is granted.
     */
    boolean waitingForFocus;

    public FocusAwareMediaPlayer() {
    	focusCallback = new FocusPlayerListener(this);
    	focusManager = AudioFocusManager.getInstance().addListener(focusCallback);
    }

    @Override
    public void release() {
        // Unregistering first means no focus callback reaches a player after it is released.
        focusManager.removeListener(focusCallback);
        super.release();
    }

    protected void pauseIfRequested(boolean wasPlaying) {
        if (wasPlaying) {
            pause();
        }
    }

    @Override
    public void start() {
        // We need focus to play this.
        if (focusManager.focusState == AudioManager.AUDIOFOCUS_GAIN) {
            waitingForFocus = false;
            super.start();
        } else {
            // Without focus, start only requests it. Playback begins when the listener sees
            // AUDIOFOCUS_GAIN and calls start again.
            waitingForFocus = true;
            focusManager.requestFocus();
        }
    }
}
