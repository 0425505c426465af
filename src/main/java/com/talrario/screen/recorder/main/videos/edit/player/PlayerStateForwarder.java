/*
 * Relays each player state change, with its playWhenReady flag, new state and previous state, to
 * every listener in renderPlayer.mStateListeners in list order; when the list is null, nothing is
 * relayed.
 */
package com.talrario.screen.recorder.main.videos.edit.player;

import com.talrario.screen.recorder.main.player.exo.PlayerStateListener;

class PlayerStateForwarder implements PlayerStateListener {
    final VideoRenderPlayer renderPlayer;

    PlayerStateForwarder(VideoRenderPlayer videoRenderPlayer) {
        this.renderPlayer = videoRenderPlayer;
    }

    @Override
    public void onStateChanged(boolean playWhenReady, int playbackState, int lastState) {
        if (this.renderPlayer.mStateListeners != null) {
            for (PlayerStateListener stateListener : this.renderPlayer.mStateListeners) {
                stateListener.onStateChanged(playWhenReady, playbackState, lastState);
            }
        }
    }
}
