/*
 * Keeps the music player in step with the edit video player. Each state change stores the playback
 * state on the activity and pauses the music when playWhenReady is false. When playWhenReady turns
 * from false to true, it reloads the tracks, applies the volume and seeks the music to the video
 * position. State 3 pauses the music and arms wasReady, and a later state 4 seeks it again.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.music;

import com.talrario.screen.recorder.main.player.exo.PlayerStateListener;
import com.talrario.screen.recorder.main.videos.edit.player.EditVideoPlayer;

class MusicPlayerListener implements PlayerStateListener {

    final AddBgMusicActivity activity;
    final EditVideoPlayer playerView;
    boolean wasReady;
    boolean lastPlayWhenReady;

    MusicPlayerListener(AddBgMusicActivity activity, EditVideoPlayer playerView) {
        this.activity = activity;
        this.playerView = playerView;
        wasReady = false;
        lastPlayWhenReady = false;
    }

    @Override
    public void onStateChanged(boolean playWhenReady, int playbackState, int preparing) {
        activity.playbackState = playbackState;
        if (!playWhenReady) {
            activity.player2.pause();
        } else if (lastPlayWhenReady == false) {
            activity.player2.setClips(activity.collectTracks());
            playerView.setVolume(activity.volume);
            activity.player2.seekTo(playerView.getCurrentPosition());
        }
        if (playbackState == 3) {
            wasReady = true;
            activity.player2.pause();
        }
        if (wasReady && playbackState == 4) {
            wasReady = false;
            activity.player2.seekTo(playerView.getCurrentPosition());
        }
        lastPlayWhenReady = playWhenReady;
    }
}
