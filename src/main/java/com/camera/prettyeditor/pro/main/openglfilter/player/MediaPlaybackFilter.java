/*
 * Ties playback of the media at dataUri to the filter's lifecycle. startPlayback creates a player
 * and prepares it asynchronously. PreparedListener posts a PreparedStarter, which starts the
 * player or leaves it paused depending on whether startPending is still set. pausePlayback, onStop
 * and onDestroy lower state. onPause and onResume suspend and resume a playing player without
 * touching state.
 */
package com.camera.prettyeditor.pro.main.openglfilter.player;

import android.media.MediaPlayer;
import android.net.Uri;

import com.camera.prettyeditor.pro.main.openglfilter.audiofocus.FocusAwareMediaPlayer;
import com.camera.prettyeditor.pro.main.ui.KakaApp;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

public class MediaPlaybackFilter extends BaseFilter
{
  protected Uri dataUri;
  protected boolean looping = false;
  boolean startPending = false;
  // 0 = idle, 1 = preparing, 2 = prepared/paused, 3 = playing
  protected int state = 0;
  protected MediaPlayer player = null;
  Set<Object> activePlayers = new HashSet<>();

  public MediaPlaybackFilter()
  {
  }

  public MediaPlaybackFilter(String vertexShader, String fragmentShader)
  {
    super(vertexShader, fragmentShader);
  }

  /**
   * From idle, this builds and prepares a new player with a start pending. From paused, it starts
   * the player and seeks back to the beginning. While preparing, it only sets the pending start
   * again. Without a source, or after destroy, it does nothing.
   */
  protected final void startPlayback()
  {
    if (dataUri == null || this.destroyed)
      return;
    if (state == 0)
    {
      this.player = new FilterMediaPlayer(this);
      try
      {
        this.player.setDataSource(KakaApp.getInstance(), dataUri);
        this.player.setOnPreparedListener(new PreparedListener());
        // PreparedStarter checks this set before releasing a player that has been replaced.
        this.activePlayers.add(player);
        this.player.prepareAsync();
        this.player.setLooping(looping);
        // State 1 means this player's PreparedStarter will choose between playing and paused.
        this.state = 1;
        this.startPending = true;
      }
      catch (IOException e)
      {
        // A source that cannot be set leaves no player behind; the next start makes a new one.
        this.player.release();
        this.player = null;
      }
      return;
    }
    if (2 == state)
    {
      this.player.start();
      this.player.seekTo(0);
      this.state = 3;
      return;
    }
    if (1 == state)
      this.startPending = true;
  }

  /**
   * Clearing startPending even when not playing cancels a start that is waiting on preparation, so
   * the prepared player is left paused.
   */
  protected final void pausePlayback()
  {
    if ((this.player != null) && (3 == state))
    {
      this.player.pause();
      this.state = 2;
    }
    this.startPending = false;
  }

  @Override
  public void onStop()
  {
    super.onStop();
    releasePlayer();
  }

  /**
   * A playing player is paused to state 2 first, so it gets stopped, reset and released. A player
   * still preparing only loses the field, so its PreparedStarter sees it as replaced and releases
   * it.
   */
  private void releasePlayer()
  {
    pausePlayback();
    if ((this.player != null) && (2 == state))
    {
      this.player.stop();
      this.player.reset();
      this.player.release();
      this.activePlayers.remove(player);
    }
    this.player = null;
    this.state = 0;
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
    releasePlayer();
  }

  /**
   * state stays 3, so onResume can tell the player was playing and start it again.
   */
  @Override
  public void onPause()
  {
    super.onPause();
    if ((this.player != null) && (3 == state))
      this.player.pause();
  }

  @Override
  public void onResume()
  {
    super.onResume();
    if ((this.player != null) && (3 == state))
      this.player.start();
  }

  final class FilterMediaPlayer extends FocusAwareMediaPlayer
  {
    private MediaPlaybackFilter owner;

    FilterMediaPlayer(MediaPlaybackFilter owner)
    {
      this.owner = owner;
    }

    /**
     * Going through pausePlayback keeps state and startPending consistent with the player.
     */
    @Override
    public final void pauseIfRequested(boolean wasPlaying)
    {
      if (wasPlaying)
        this.owner.pausePlayback();
    }
  }

  final class PreparedListener
    implements MediaPlayer.OnPreparedListener
  {
    @Override
    public final void onPrepared(MediaPlayer mediaPlayer)
    {
      // The prepared player travels with the runnable so it can be compared with whichever player
      // is current when the runnable runs.
      MediaPlaybackFilter.this.post(new MediaPlaybackFilter.PreparedStarter(mediaPlayer));
    }
  }

  final class PreparedStarter
    implements Runnable
  {
    MediaPlayer player;

    PreparedStarter(MediaPlayer player)
    {
      this.player = player;
    }

    @Override
    public final void run()
    {
      // Starts only if no pause or release has cleared the pending start since prepareAsync, and
      // only the player that was prepared: a newer one, still preparing, waits for its own call.
      if ((startPending) && (1 == state) && (MediaPlaybackFilter.this.player == this.player))
      {
        MediaPlaybackFilter.this.player.start();
        state = 3;
      }
      else if ((1 == state) && (MediaPlaybackFilter.this.player == this.player))
      {
        state = 2;
      }
      // a player that was replaced while preparing is released here
      if ((this.player != MediaPlaybackFilter.this.player) && (activePlayers.contains(this.player)))
      {
        this.player.stop();
        this.player.release();
      }
    }
  }
}
