/*
 * Handles the end of the track. It pauses the player and rewinds it to the range's left cursor,
 * then resets the panel UI and redraws the range from that point.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.music;

import com.talrario.screen.recorder.media.audio.AudioVolumePlayer;
import com.talrario.screen.recorder.media.audio.PlayerCompletionListener;

class SeekCompletionListener implements PlayerCompletionListener {
    final BgmRangePanel owner;

    SeekCompletionListener(BgmRangePanel panel) {
        this.owner = panel;
    }

    @Override
    public void onComplete(AudioVolumePlayer player) {
        int leftCursorValue = this.owner.rangeSeekBar.getLeftCursorValue();
        player.pause();
        // With the left cursor at 5000, the player seeks to 5000, so the next play starts at the
        // selection's start.
        player.seekTo((long) leftCursorValue);
        this.owner.resetUi();
        this.owner.updateRange(leftCursorValue, this.owner.duration);
    }
}
