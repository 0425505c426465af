/*
 * Connects a BgmDialog SeekBar to its background-music player. Every progress change sets the
 * player volume, and each release of the thumb logs one volume-move event.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.music;

import android.widget.SeekBar;

import com.talrario.screen.recorder.main.videos.edit.TrimEventLogger;

class MusicSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final BgmDialog owner;

    MusicSeekBarListener(BgmDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Maps progress to a volume fraction, e.g. 50 becomes 0.5f; programmatic changes apply
        // too, since fromUser is not checked.
        owner.bgmPlayer.setVolume((progress) / 100.0f);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        TrimEventLogger.trackVolumeMove("music");
    }
}
