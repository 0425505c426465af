/*
 * Handles an AudioVolumePlayer error in a VolumeDialog. It hands the failing player to
 * PlayAudioErrorTask on the UI thread, which resets it.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.music;

import com.talrario.screen.recorder.media.audio.PlayerErrorListener;
import com.talrario.screen.recorder.media.audio.AudioVolumePlayer;
import com.talrario.screen.recorder.utils.thread.TaskRunner;

class PreparedErrorListener implements PlayerErrorListener {
    final VolumeDialog owner;

    PreparedErrorListener(VolumeDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onError(AudioVolumePlayer player, Exception e) {
        TaskRunner.runOnUiThread(new PlayAudioErrorTask(this, player));
    }
}
