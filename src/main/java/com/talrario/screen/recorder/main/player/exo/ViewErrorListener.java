package com.talrario.screen.recorder.main.player.exo;

class ViewErrorListener implements ErrorListener {
    final PlayerView owner;

    ViewErrorListener(PlayerView owner) {
        this.owner = owner;
    }

    /**
     * Only the owner's listener decides; with none the error counts as not handled.
     */
    @Override
    public boolean onError(ExoMediaPlayer mediaPlayer, Exception error) {
        return owner.errorListener != null && owner.errorListener.onError(mediaPlayer, error);
    }
}
