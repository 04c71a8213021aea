package com.camera.prettyeditor.pro.main.openglfilter.audiofocus;

import android.content.Context;
import android.media.AudioManager;

import com.camera.prettyeditor.pro.main.ui.KakaApp;

import java.util.HashSet;
import java.util.Set;

public final class AudioFocusManager {

    /**
     * Created when this class is first used, so KakaApp's application context must be available by
     * then.
     */
    private final static AudioFocusManager INSTANCE = new AudioFocusManager();

    private AudioManager audioManager;

    private AudioManager.OnAudioFocusChangeListener focusListener;

    private Set<FocusCallback> listeners = new HashSet<>();

    /**
     * Starts at a value other than AUDIOFOCUS_GAIN so the first requestFocus always asks the
     * system. Package-visible so FocusAwareMediaPlayer can read it.
     */
    int focusState = -2;

    public static AudioFocusManager getInstance() {
        return INSTANCE;
    }


    public AudioFocusManager()  {
    	focusListener = new FocusChangeListener(this);
        try {
            // The shared holder is filled only once; later constructions reuse its context.
            if (AppContextHolder.instance == null) {
                AppContextHolder.instance = new AppContextHolder();
                AppContextHolder.instance.context = KakaApp.getAppContext();
            }
            audioManager = (AudioManager)AppContextHolder.instance.context
                    .getSystemService(Context.AUDIO_SERVICE);
        } catch (Exception e) {
            // If anything in the holder path throws, the application context is used directly.
            audioManager = (AudioManager)KakaApp.getAppContext()
                    .getSystemService(Context.AUDIO_SERVICE);
        }
    }

    public final synchronized AudioFocusManager addListener(FocusCallback callback) {
        listeners.add(callback);
        return this;
    }

    public final synchronized AudioFocusManager removeListener(FocusCallback callback) {
        listeners.remove(callback);
        return this;
    }

    /**
     * Requests audio focus unless it is already held, then notifies all listeners
     * of the current focus state.
     * @return this for chaining.
     **/
    public final synchronized AudioFocusManager requestFocus() {
        // While focus is held the system is not asked again, but listeners are still notified
        // below.
        if (focusState != AudioManager.AUDIOFOCUS_GAIN) {
            // The request result, granted or failed, becomes the stored state that listeners
            // receive.
            focusState = audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
        notifyListeners();
        return this;
    }

    /**
     * Notifies all listeners over a copy of the listener set, so a callback may add or
     * remove listeners while this runs.
     */
    private void notifyListeners() {
        // Copy the set under the lock.
        Set<FocusCallback> cloneSet;
        synchronized (this) {
            // Copying under the lock lets callbacks run unlocked and change the set without a
            // ConcurrentModificationException.
            cloneSet = new HashSet<>(listeners);
        }
        for (FocusCallback focusCallback : cloneSet) {
            focusCallback.onFocusChanged(focusState);
        }
    }

    /**
     * Receives the current audio focus state whenever listeners are notified.
     */
    public interface FocusCallback {
    	public void onFocusChanged(int focus);
    }

    final class FocusChangeListener implements AudioManager.OnAudioFocusChangeListener {
    	private AudioFocusManager manager;
    	FocusChangeListener(AudioFocusManager manager) {
    		this.manager = manager;
    	}

		@Override
		public final void onAudioFocusChange(int focusChange) {
            // The change becomes the stored state that listeners receive: a loss pauses the players.
            manager.focusState = focusChange;
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                audioManager.abandonAudioFocus(this);
            }
            manager.notifyListeners();
		}
    }
}
