/*
 * Hands player errors to the owning panel. Each onError wraps the exception in a PlaybackErrorTask
 * and queues it through the panel.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.music;

import com.talrario.screen.recorder.media.audio.AudioVolumePlayer;
import com.talrario.screen.recorder.media.audio.PlayerErrorListener;

class ErrorCallback implements PlayerErrorListener {
    final BgmRangePanel owner;

    ErrorCallback(BgmRangePanel panel) {
        this.owner = panel;
    }

    @Override
    public void onError(AudioVolumePlayer player, Exception error) {
        // The error is not handled here. It is posted to the panel, so the handling runs later
        // through the panel's own queue.
        this.owner.post(new PlaybackErrorTask(this, error));
    }
}
