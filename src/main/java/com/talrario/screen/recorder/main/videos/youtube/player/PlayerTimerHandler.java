/*
 * Runs the view's progress refresh loop on the handler's thread. updateProgress posts message 0
 * with a 200 ms delay, and each delivery calls it again.
 */
package com.talrario.screen.recorder.main.videos.youtube.player;

import android.os.Handler;
import android.os.Message;

// Message 0 refreshes the progress, message 1 stops pending refreshes.
class PlayerTimerHandler extends Handler {
    final CustomYouTubePlayerView playerView;

    PlayerTimerHandler(CustomYouTubePlayerView customYouTubePlayerView) {
        this.playerView = customYouTubePlayerView;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                this.playerView.updateProgress();
                return;
            case 1:
                // Only a queued message 0 is removed. A later updateProgress call, such as from
                // the playing callback, restarts the loop.
                removeMessages(0);
                return;
            default:
                return;
        }
    }
}
