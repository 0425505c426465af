package com.talrario.screen.recorder.main.videos.edit.activities.music;

import com.talrario.screen.recorder.main.player.exo.CompletionListener;
import com.talrario.screen.recorder.main.player.exo.ExoMediaPlayer;

class PlayerCompletionListener implements CompletionListener {
    final AddBgMusicActivity owner;

    PlayerCompletionListener(AddBgMusicActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onCompleted(ExoMediaPlayer player) {
        // When the video finishes, the background music stops with it.
        this.owner.player2.stop();
    }
}
