/*
 * Wraps a seek-bar listener and converts raw bar progress into a seek position through
 * renderPlayer.getSeekPositionForProgress before forwarding; touch start and stop pass through
 * unchanged.
 */
package com.talrario.screen.recorder.main.videos.edit.player;

import android.widget.SeekBar;

class ScaledSeekListener implements SeekBar.OnSeekBarChangeListener {
    SeekBar.OnSeekBarChangeListener listener;
    final VideoRenderPlayer renderPlayer;

    ScaledSeekListener(VideoRenderPlayer videoRenderPlayer, SeekBar.OnSeekBarChangeListener listener) {
        this.renderPlayer = videoRenderPlayer;
        this.listener = listener;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // While renderInfo is null, progress changes are dropped, so the wrapped listener gets
        // none of them.
        if (this.renderPlayer.renderInfo != null) {
            this.listener.onProgressChanged(seekBar, this.renderPlayer.getSeekPositionForProgress(progress), fromUser);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        this.listener.onStartTrackingTouch(seekBar);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        this.listener.onStopTrackingTouch(seekBar);
    }
}
