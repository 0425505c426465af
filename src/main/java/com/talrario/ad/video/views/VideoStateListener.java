package com.talrario.ad.video.views;

/**
 * Player events of a VideoTextureView, on the main thread.
 */
public interface VideoStateListener {
  void onVideoStateChanged(PlaybackState state, PlaybackState prevState);

  void onSeekCompleted(int requested, int reported);
}
