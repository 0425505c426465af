/*
 * Connects the seek bar to the player: user moves seek and refresh at once, touching pins the
 * controller open and halts the refresh loop, and releasing restores the default timeout.
 */
package com.talrario.screen.recorder.main.player;

import android.widget.SeekBar;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final LocalVideoPlayerView host;

    SeekBarListener(LocalVideoPlayerView host) {
        this.host = host;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Programmatic progress updates are skipped so refreshes do not trigger seeks.
        if (fromUser) {
            host.seekTo(progress);
            host.refreshPosition();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        host.show(0);
        host.dragging = true;
        host.handler.removeMessages(2);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        host.dragging = false;
        host.showDefault();
    }
}
