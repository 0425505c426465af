/*
 * Reacts to an AudioVolumePlayer finishing by posting a PreviewButtonTask to the UI thread. The
 * follow-up work for the owning VolumeDialog then runs there rather than on the player's callback
 * thread.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.music;

import com.talrario.screen.recorder.media.audio.AudioVolumePlayer;
import com.talrario.screen.recorder.media.audio.PlayerCompletionListener;
import com.talrario.screen.recorder.utils.thread.TaskRunner;

class MediaReadyListener implements PlayerCompletionListener {
    final VolumeDialog owner;

    MediaReadyListener(VolumeDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(AudioVolumePlayer player) {
        // The task receives this listener, and through owner the dialog, not the player.
        TaskRunner.runOnUiThread(new PreviewButtonTask(this));
    }
}
