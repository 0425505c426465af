/*
 * Receives errors from the background-music player and posts a PlayErrorToast through TaskRunner,
 * handing it this listener so the toast can reach the owning AudioRenderer.
 */
package com.talrario.screen.recorder.main.videos.edit.player.component;

import com.talrario.screen.recorder.main.player.bgm.BgmPlayer;
import com.talrario.screen.recorder.main.player.bgm.ErrorListener;
import com.talrario.screen.recorder.utils.thread.TaskRunner;

class PlayErrorListener implements ErrorListener {
    final AudioRenderer renderer;

    PlayErrorListener(AudioRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void onError(BgmPlayer player, Exception e) {
        // Neither the source player nor the exception is inspected, so every error gets the same
        // handling.
        TaskRunner.post(new PlayErrorToast(this));
    }
}
