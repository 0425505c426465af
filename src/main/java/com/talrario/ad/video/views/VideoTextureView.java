package com.talrario.ad.video.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.MediaController;

/**
 * Plays one video through MediaPlayer onto a TextureView. Preparing starts in setup, before the
 * surface exists; the surface is handed to the player once it is available.
 */
public class VideoTextureView extends TextureView implements TextureView.SurfaceTextureListener,
    MediaController.MediaPlayerControl {
  private static final int POSITION_INTERVAL = 500;

  boolean unusedFlag;
  MediaController mediaController;

  private MediaPlayer player;
  private Uri uri;
  private Surface surface;
  private PlaybackState state = PlaybackState.IDLE;
  private VideoStateListener stateListener;
  private PositionListener positionCallback;
  private float requestedVolume = 1f;
  private int bufferPercent;
  private int requestedSeek;
  private final Handler handler = new Handler(Looper.getMainLooper());
  private final Runnable positionTick = new Runnable() {
    @Override
    public void run() {
      PositionListener callback = positionCallback;
      if (callback != null && player != null && state == PlaybackState.STARTED) {
        callback.onPositionUpdate(player.getCurrentPosition(), bufferPercent, player.getDuration());
      }
      if (state == PlaybackState.STARTED) {
        handler.postDelayed(this, POSITION_INTERVAL);
      }
    }
  };

  public VideoTextureView(Context context) {
    super(context);
    setSurfaceTextureListener(this);
    setOnTouchListener(new ControlsToggleListener(this));
  }

  public void setup(Uri uri) {
    this.uri = uri;
    releasePlayer();
    player = new MediaPlayer();
    player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
      @Override
      public void onPrepared(MediaPlayer mp) {
        player.setVolume(requestedVolume, requestedVolume);
        setState(PlaybackState.PREPARED);
      }
    });
    player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
      @Override
      public void onCompletion(MediaPlayer mp) {
        setState(PlaybackState.PLAYBACK_COMPLETED);
      }
    });
    player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
      @Override
      public boolean onError(MediaPlayer mp, int what, int extra) {
        setState(PlaybackState.ERROR);
        return true;
      }
    });
    player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
      @Override
      public void onBufferingUpdate(MediaPlayer mp, int percent) {
        bufferPercent = percent;
      }
    });
    player.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
      @Override
      public void onSeekComplete(MediaPlayer mp) {
        if (stateListener != null) {
          stateListener.onSeekCompleted(requestedSeek, mp.getCurrentPosition());
        }
      }
    });
    try {
      player.setDataSource(getContext(), uri);
      if (surface != null) {
        player.setSurface(surface);
      }
      setState(PlaybackState.PREPARING);
      player.prepareAsync();
    } catch (Exception e) {
      setState(PlaybackState.ERROR);
    }
  }

  private void setState(PlaybackState newState) {
    PlaybackState prevState = state;
    state = newState;
    if (newState == PlaybackState.STARTED) {
      handler.removeCallbacks(positionTick);
      handler.post(positionTick);
    }
    if (stateListener != null && prevState != newState) {
      stateListener.onVideoStateChanged(newState, prevState);
    }
  }

  public PlaybackState getState() {
    return state;
  }

  public void setVideoStateChangeListener(VideoStateListener listener) {
    this.stateListener = listener;
  }

  public void setPositionCallback(PositionListener callback) {
    this.positionCallback = callback;
  }

  /**
   * Touches on the anchor toggle the playback controls too.
   */
  public void setControlsAnchorView(View anchor) {
    mediaController = new MediaController(getContext());
    mediaController.setMediaPlayer(this);
    mediaController.setAnchorView(anchor);
    anchor.setOnTouchListener(new PlaybackControlsTouchListener(this));
  }

  /**
   * 0 mutes, 1 is full volume; kept for a player prepared later.
   */
  public void setRequestedVolume(float volume) {
    requestedVolume = volume;
    if (player != null) {
      player.setVolume(volume, volume);
    }
  }

  private boolean isInPlaybackState() {
    return player != null && state != PlaybackState.IDLE && state != PlaybackState.PREPARING
        && state != PlaybackState.ERROR;
  }

  @Override
  public void start() {
    if (isInPlaybackState()) {
      player.start();
      setState(PlaybackState.STARTED);
    }
  }

  @Override
  public void pause() {
    if (isInPlaybackState() && player.isPlaying()) {
      player.pause();
      setState(PlaybackState.PAUSED);
    }
  }

  @Override
  public int getDuration() {
    return isInPlaybackState() ? player.getDuration() : 0;
  }

  @Override
  public int getCurrentPosition() {
    return isInPlaybackState() ? player.getCurrentPosition() : 0;
  }

  @Override
  public void seekTo(int pos) {
    if (isInPlaybackState()) {
      requestedSeek = pos;
      player.seekTo(pos);
    }
  }

  @Override
  public boolean isPlaying() {
    return isInPlaybackState() && player.isPlaying();
  }

  @Override
  public int getBufferPercentage() {
    return bufferPercent;
  }

  @Override
  public boolean canPause() {
    return true;
  }

  @Override
  public boolean canSeekBackward() {
    return true;
  }

  @Override
  public boolean canSeekForward() {
    return true;
  }

  @Override
  public int getAudioSessionId() {
    return player != null ? player.getAudioSessionId() : 0;
  }

  /**
   * A frame of the video at timeUs (microseconds), option as in MediaMetadataRetriever; null when
   * it cannot be read.
   */
  public Bitmap getFrameAtTime(long timeUs, int option) {
    if (uri == null) {
      return null;
    }
    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
    try {
      retriever.setDataSource(getContext(), uri);
      return retriever.getFrameAtTime(timeUs, option);
    } catch (Exception e) {
      return null;
    } finally {
      try {
        retriever.release();
      } catch (Exception ignored) {
      }
    }
  }

  public void releasePlayer() {
    handler.removeCallbacks(positionTick);
    if (player != null) {
      player.reset();
      player.release();
      player = null;
    }
    state = PlaybackState.IDLE;
  }

  @Override
  public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
    surface = new Surface(surfaceTexture);
    if (player != null) {
      player.setSurface(surface);
    }
  }

  @Override
  public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
  }

  @Override
  public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
    if (player != null) {
      player.setSurface(null);
    }
    if (surface != null) {
      surface.release();
      surface = null;
    }
    return true;
  }

  @Override
  public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
  }
}
