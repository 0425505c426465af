/*
 * Forwards player state changes to the preview activity. It asks the activity's video player to
 * update playback only when playWhenReady is true and playbackState equals 4.
 */
package com.talrario.screen.recorder.main.videos.gifconvert;


class PlayerStateListener implements com.talrario.screen.recorder.main.player.exo.PlayerStateListener {
    final GifConvertPreviewActivity editActivity;

    PlayerStateListener(GifConvertPreviewActivity activity) {
        this.editActivity = activity;
    }

    @Override
    public void onStateChanged(boolean playWhenReady, int playbackState, int playStatus) {
        if (playWhenReady && playbackState == 4) {
            this.editActivity.videoPlayer.updatePlayback();
        }
    }

}
