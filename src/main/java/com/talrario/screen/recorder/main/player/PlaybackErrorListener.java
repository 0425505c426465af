package com.talrario.screen.recorder.main.player;

import android.media.MediaPlayer;

/**
 * Error callback of LocalVideoView. Returning true marks the error handled, so the view shows no
 * error dialog of its own.
 */
public interface PlaybackErrorListener {
    boolean onError(MediaPlayer mp, int what, int extra, String errorMsg);
}
