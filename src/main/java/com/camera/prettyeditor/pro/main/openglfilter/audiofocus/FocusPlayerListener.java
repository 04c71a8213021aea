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
        // focus equals the stored state, so this start call goes straight to super.start.
        case AudioManager.AUDIOFOCUS_GAIN:
            player.start();
            break;

        case AudioManager.AUDIOFOCUS_LOSS:
        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            // Passing the current playing state means only a running player is paused.
            player.pauseIfRequested(player.isPlaying());
            break;
    }
	}
}
