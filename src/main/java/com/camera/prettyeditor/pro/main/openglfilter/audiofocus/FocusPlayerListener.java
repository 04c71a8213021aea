package com.camera.prettyeditor.pro.main.openglfilter.audiofocus;

import android.media.AudioManager;

public final class FocusPlayerListener implements AudioFocusManager.FocusCallback {

    private FocusAwareMediaPlayer player;

    FocusPlayerListener(FocusAwareMediaPlayer player) {
    	this.player = player;
    }

	@Override
	public final void onFocusChanged(int focus) {
		switch (focus) {
        // focus equals the stored state, so this start call goes straight to super.start; a
        // player that did not ask for focus stays as it is.
        case AudioManager.AUDIOFOCUS_GAIN:
            if (player.waitingForFocus) {
                player.start();
            }
            break;

        case AudioManager.AUDIOFOCUS_LOSS:
        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            // Passing the current playing state means only a running player is paused; after a
            // short loss it starts again when focus comes back.
            player.waitingForFocus = focus == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT && player.isPlaying();
            player.pauseIfRequested(player.isPlaying());
            break;
    }
	}
}
