/*
 * Handles the controller's seek bar for PlayerView: user changes seek the video, dragging keeps
 * the controls shown, and every event is then passed to the owner's seek bar listener if one is
 * set.
 */
package com.talrario.screen.recorder.main.player.exo;

import android.widget.SeekBar;

class SeekBarChangeAdapter implements SeekBar.OnSeekBarChangeListener {
    final PlayerView owner;

    SeekBarChangeAdapter(PlayerView owner) {
        this.owner = owner;
    }

    /**
     * 进度发生改变
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // The seek bar's progress value is passed as milliseconds; changes made from code do
            // not seek.
            owner.seekTo(progress);
        }
        if (owner.seekBarListener != null) {
            owner.seekBarListener.onProgressChanged(seekBar, progress, fromUser);
        }
    }

    /**
     * 开始拖动进度条
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // show(0), the dragging flag and removal of pending what-2 messages (the same ones
        // stopPlayback clears) keep those messages from running during the drag.
        owner.show(0);
        owner.dragging = true;
        owner.handler.removeMessages(2);
        if (owner.seekBarListener != null) {
            owner.seekBarListener.onStartTrackingTouch(seekBar);
        }
    }

    /**
     * 结束拖动进度条
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        owner.dragging = false;
        // After a drag, a playing view calls show(3000), while a paused one keeps show(0) as
        // during the drag.
        owner.show(owner.isPlaying() ? 3000 : 0);
        if (owner.seekBarListener != null) {
            owner.seekBarListener.onStopTrackingTouch(seekBar);
        }
    }

}
