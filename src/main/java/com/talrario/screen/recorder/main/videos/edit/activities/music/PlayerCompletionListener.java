/*
 * When the activity's ExoMediaPlayer finishes, player2 is told to play at the main player's
 * current position.
 */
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
        this.owner.player2.playAt(this.owner.getPlayer().getCurrentPosition());
    }
}
