package com.talrario.screen.recorder.main.videos.edit.activities.music;

import android.widget.SeekBar;

import com.talrario.screen.recorder.main.videos.edit.TrimEventLogger;

class MusicVolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    final BgmDialog musicFragment;

    MusicVolumeSeekListener(BgmDialog musicFragment) {
        this.musicFragment = musicFragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is divided by 100, so a progress of 50 gives volume 0.5. The same value goes to
        // the preview player and the range panel.
        this.musicFragment.previewPlayer.setVolume(((float)progress) / 100.0f);
        this.musicFragment.rangePanel.setAudioVolume(((float)progress) / 100.0f);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Logged once per release rather than on every progress step.
        TrimEventLogger.trackMusicMove();
    }
}
