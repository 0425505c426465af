/*
 * Names the states a video playback can pass through.
 */
package com.talrario.ad.video.views;

public enum PlaybackState {
    IDLE, PREPARING, PREPARED, STARTED, PAUSED, BUFFERING, PLAYBACK_COMPLETED, ERROR
  }
