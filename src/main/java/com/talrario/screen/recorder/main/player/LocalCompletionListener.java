/*
 * On playback completion, logs it, sets the player view's state to 3, which makes showDefault keep
 * the controller up without timeout, then notifies the optional completion listener.
 */
package com.talrario.screen.recorder.main.player;

import android.media.MediaPlayer;

import com.talrario.screen.recorder.utils.Logger;

class LocalCompletionListener implements MediaPlayer.OnCompletionListener {
    final LocalVideoPlayerView host;

    LocalCompletionListener(LocalVideoPlayerView host) {
        this.host = host;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Logger.info("LocalVideoPlayer", "onCompletion");
        host.state = 3;
        if (host.completionListener != null) {
            host.completionListener.onCompletion(mp);
        }
    }
}
