/*
 * Relays media player info events to the view's optional info listener and reports every event
 * handled by returning true, even when no listener is set.
 */
package com.talrario.screen.recorder.main.player;

import android.media.MediaPlayer;

class InfoListener implements MediaPlayer.OnInfoListener {
    final LocalVideoView host;

    InfoListener(LocalVideoView host) {
        this.host = host;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int arg1, int arg2) {

        if (host.infoListener != null) {
            host.infoListener.onInfo(mp, arg1, arg2);
        }
        return true;
    }
}
