/*
 * Handles completion: when the ExoMediaPlayer reports it has finished, that player is passed to
 * renderPlayer.onPlaybackCompleted.
 */
package com.talrario.screen.recorder.main.videos.edit.player;

import com.talrario.screen.recorder.main.player.exo.CompletionListener;
import com.talrario.screen.recorder.main.player.exo.ExoMediaPlayer;

class PreparedForwarder implements CompletionListener {
    final VideoRenderPlayer renderPlayer;

    PreparedForwarder(VideoRenderPlayer videoRenderPlayer) {
        this.renderPlayer = videoRenderPlayer;
    }

    @Override
    public void onCompleted(ExoMediaPlayer mp) {
        this.renderPlayer.onPlaybackCompleted(mp);
    }
}
