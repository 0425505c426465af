/*
 * Feeds audio control calls back into the activity. setVolume stores the value in the activity's
 * volume field, pause refreshes the music info display, and stop shows a short audio-error toast.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.music;

import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screenrecorder.R;

class PlaybackCallback implements AudioControl {
    final AddBgMusicActivity owner;

    PlaybackCallback(AddBgMusicActivity activity) {
        this.owner = activity;
    }

    @Override
    public void setVolume(float volume) {
        this.owner.volume = volume;
    }

    @Override
    public void pause() {
        this.owner.refreshMusicInfo();
    }

    @Override
    public void stop() {
        // Each stop call shows the play-audio error message. No player state is changed here.
        ToastUtils.showShort(R.string.durec_play_audio_error);
    }
}
