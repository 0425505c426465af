/*
 * When the ExoVideoView's player is prepared, this forwards the event to the view's listener,
 * enables its controls, reapplies a pending nonzero seek position and a playback speed other than
 * 1.0, and only then sets play-when-ready from the view's flag. As a result, seek and speed are
 * issued before playback is allowed to start.
 */
package com.talrario.screen.recorder.main.player.exo;

class PreparedHandler implements PreparedListener {
    final ExoVideoView view;

    PreparedHandler(ExoVideoView view) {
        this.view = view;
    }

    @Override
    public void onPrepared(ExoMediaPlayer mediaPlayer) {
        if (view.preparedListener != null) {
            view.preparedListener.onPrepared(mediaPlayer);
        }
        if (view.controlsView != null) {
            view.controlsView.setEnabled(true);
        }
        if (view.seekPosition != 0) {
            view.seekTo(view.seekPosition);
        }
        if (view.playbackSpeed != 1.0f) {
            view.setPlaybackSpeed(view.playbackSpeed);
        }
        view.player.setPlayWhenReady(view.playWhenReady);
    }
}
