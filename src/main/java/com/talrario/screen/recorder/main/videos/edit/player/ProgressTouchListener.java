/*
 * Seek-bar listener for renderPlayer's own controls. User moves seek the player, every change is
 * passed on to the optional seekBarListener, and touch start and end set the dragging flag and
 * update the controller display.
 */
package com.talrario.screen.recorder.main.videos.edit.player;

import android.widget.SeekBar;

class ProgressTouchListener implements SeekBar.OnSeekBarChangeListener {
    final VideoRenderPlayer renderPlayer;

    ProgressTouchListener(VideoRenderPlayer videoRenderPlayer) {
        this.renderPlayer = videoRenderPlayer;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromuser) {
        if (fromuser) {
            this.renderPlayer.seekTo(progress);
        }
        if (this.renderPlayer.seekBarListener != null) {
            this.renderPlayer.seekBarListener.onProgressChanged(seekBar, progress, fromuser);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        this.renderPlayer.show(0);
        this.renderPlayer.dragging = true;
        // While dragging, pending handler messages whose what value is 2 are removed.
        this.renderPlayer.handler.removeMessages(2);
        if (this.renderPlayer.seekBarListener != null) {
            this.renderPlayer.seekBarListener.onStartTrackingTouch(seekBar);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        this.renderPlayer.dragging = false;
        // Releasing before the end calls showDefault; releasing at the maximum calls show(0)
        // instead.
        if (seekBar.getProgress() < seekBar.getMax()) {
            this.renderPlayer.showDefault();
        } else {
            this.renderPlayer.show(0);
        }
        if (this.renderPlayer.seekBarListener != null) {
            this.renderPlayer.seekBarListener.onStopTrackingTouch(seekBar);
        }
    }
}
