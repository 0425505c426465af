/*
 * Periodic task that the preview schedules. While bgmPlayer is playing, it sets the player's speed
 * to TimeMapper.getSpeedAt for the current position and the dialog's segments, and returns false.
 * It returns true once bgmPlayer is null or not playing.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.music;

import com.talrario.screen.recorder.main.videos.edit.player.component.TimeMapper;
import com.talrario.screen.recorder.media.audio.AudioVolumePlayer;
import com.talrario.screen.recorder.utils.DelayedMessageTask;

class PreviewSyncTask extends DelayedMessageTask {
    final BgmDialog dialog;

    PreviewSyncTask(BgmDialog dialog, int delay, int delay2) {
        super(delay, delay2);
        this.dialog = dialog;
    }

    @Override
    public boolean process(Object message) {
        AudioVolumePlayer player = dialog.bgmPlayer;
        if (player != null && player.isPlaying()) {
            player.setSpeed(TimeMapper.getSpeedAt(player.getCurrentMs(), dialog.segments));
            return false;
        }
        return true;
    }
}
