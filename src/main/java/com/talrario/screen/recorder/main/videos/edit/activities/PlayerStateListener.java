package com.talrario.screen.recorder.main.videos.edit.activities;


/**
 * Watches player state changes in the preview activity and refreshes playback for one specific
 * combination of state values.
 */
class PlayerStateListener implements com.talrario.screen.recorder.main.player.exo.PlayerStateListener {
    final VideoEditPreviewActivity activity;
    PlayerStateListener(VideoEditPreviewActivity videoEditPreviewActivity) {
        this.activity = videoEditPreviewActivity;
    }

    @Override
    public void onStateChanged(boolean playbackState, int playWhenReady, int currentWindowIndex) {
        // Acts only when the boolean is true and the int argument equals 4; every other
        // combination is ignored.
        if (playbackState == true && playWhenReady == 4) {
            activity.player.updatePlayback();
        }
    }
}
