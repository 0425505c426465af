/*
 * Copies each buffering progress percentage the media player reports into the hosting video view,
 * where the latest value replaces the previous one.
 */
package com.talrario.screen.recorder.main.player;

import android.media.MediaPlayer;

class BufferingListener implements MediaPlayer.OnBufferingUpdateListener {
    final LocalVideoView host;

    BufferingListener(LocalVideoView host) {
        this.host = host;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        host.bufferPercentage = percent;
    }
}
