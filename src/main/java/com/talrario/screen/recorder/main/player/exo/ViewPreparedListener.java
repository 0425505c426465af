package com.talrario.screen.recorder.main.player.exo;

class ViewPreparedListener implements PreparedListener {
    final PlayerView owner;

    ViewPreparedListener(PlayerView owner) {
        this.owner = owner;
    }

    /**
     * Shows the controls once the duration is known, then forwards to the owner's listener.
     */
    @Override
    public void onPrepared(ExoMediaPlayer mediaPlayer) {
        owner.showDefault();
        if (owner.preparedListener != null) {
            owner.preparedListener.onPrepared(mediaPlayer);
        }
    }
}
