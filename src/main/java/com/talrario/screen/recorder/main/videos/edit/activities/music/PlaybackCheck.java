/*
 * Checks playback progress each time the delayed message is processed. While the panel is playing,
 * it pushes the player's current position and duration into the range UI. It returns true once
 * playback has stopped.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.music;

import com.talrario.screen.recorder.utils.DelayedMessageTask;

class PlaybackCheck extends DelayedMessageTask {
    final BgmRangePanel owner;

    PlaybackCheck(BgmRangePanel panel, int what, int delay) {
        super(what, delay);
        this.owner = panel;
    }

    @Override
    public boolean process(Object message) {
        boolean finished = false;
        if (this.owner.isPlaying()) {
            int current;
            // If there is no player, both values fall back to 0. The UI is then updated with
            // position 0 of duration 0 instead of reading from a null player.
            if (this.owner.player != null) {
                current = this.owner.player.getCurrentMs();
            } else {
                current = 0;
            }

            int total;
            if (this.owner.player != null) {
                total = this.owner.player.getDurationMs();
            } else {
                total = 0;
            }

            this.owner.updateRangeUi(current, total, false);
        } else {
            // Only a stopped panel ends the check. Every call made while playing returns false.
            finished = true;
        }

        return finished;
    }
}
