/*
 * On each player progress tick, converts the position to the trimmed timeline, stores it as
 * cursorTime, and uses it to update the time label and centre the snippet bar.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.speed;

import com.talrario.screen.recorder.main.videos.edit.player.SpeedChangeListener;
import com.talrario.screen.recorder.main.videos.edit.ui.RangeSeekBarContainer;

class PlayerPositionListener implements SpeedChangeListener {
    final SpeedVideoActivity owner;

    PlayerPositionListener(SpeedVideoActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(int position, int duration) {
        owner.cursorTime = owner.mapToTrimmedTime(position,true);
        owner.timeText.setText(RangeSeekBarContainer.formatTime(owner.cursorTime, owner.totalDuration));
        owner.snippetBar.setSnippetSeekBarCenterValue(owner.cursorTime);
    }
}
