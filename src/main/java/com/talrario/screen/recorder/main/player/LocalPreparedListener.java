/*
 * Once the media player is prepared, sets the seek bar maximum to the duration in milliseconds so
 * progress values are playback positions, shows the controller by its default rules, then calls
 * the optional prepared listener.
 */
package com.talrario.screen.recorder.main.player;

import android.media.MediaPlayer;

import com.talrario.screen.recorder.utils.Logger;

class LocalPreparedListener implements MediaPlayer.OnPreparedListener {
    final LocalVideoPlayerView host;

    LocalPreparedListener(LocalVideoPlayerView host) {
        this.host = host;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        Logger.info("LocalVideoPlayer", "onPrepared");
        if (host.seekBar != null)
            host.seekBar.setMax(mp.getDuration());
        host.showDefault();
        if (host.preparedListener != null)
            host.preparedListener.onPrepared(mp);
    }
}
