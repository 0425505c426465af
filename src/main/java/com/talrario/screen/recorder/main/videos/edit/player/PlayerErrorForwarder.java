/*
 * Passes errors from the underlying bgm player to the wrapper's errorListener as it is when the
 * error occurs, so a listener set after the player was created still receives them.
 */
package com.talrario.screen.recorder.main.videos.edit.player;

import com.talrario.screen.recorder.main.player.bgm.ErrorListener;

class PlayerErrorForwarder implements ErrorListener {
    final BgmPlayer bgmPlayer;

    PlayerErrorForwarder(BgmPlayer bgmPlayer) {
        this.bgmPlayer = bgmPlayer;
    }

    @Override
    public void onError(com.talrario.screen.recorder.main.player.bgm.BgmPlayer player, Exception error) {
        if (this.bgmPlayer.errorListener != null) {
            this.bgmPlayer.errorListener.onError(player, error);
        }
    }
}
