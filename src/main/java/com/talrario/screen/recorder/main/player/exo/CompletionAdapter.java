/*
 * Sets the owning PlayerView's state to 3 when playback completes, then forwards the player to the
 * owner's own completion listener if one is set.
 */
package com.talrario.screen.recorder.main.player.exo;

class CompletionAdapter implements CompletionListener {
    final PlayerView owner;

    CompletionAdapter(PlayerView owner) {
        this.owner = owner;
    }

    @Override
    public void onCompleted(ExoMediaPlayer mediaPlayer) {
        owner.state = 3;
        if (owner.completionListener != null) {
            owner.completionListener.onCompleted(mediaPlayer);
        }

    }
}
