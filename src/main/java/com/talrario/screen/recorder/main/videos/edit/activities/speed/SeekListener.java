/*
 * When the user drags the timeline, converts the trimmed-timeline value back to a position in the
 * original video, resumes playback and seeks there, while the label shows the trimmed value.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.speed;

import com.talrario.screen.recorder.main.videos.edit.ui.RangeSeekBarContainer;
import com.talrario.screen.recorder.main.videos.edit.ui.OnValueChangedListener;

class SeekListener implements OnValueChangedListener {
    final SpeedVideoActivity owner;

    SeekListener(SpeedVideoActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onValueChanged(long value) {
        long position = owner.mapToOriginalTime(value);
        owner.play();
        owner.seekTo((int) (position));
        owner.timeText.setText(RangeSeekBarContainer.formatTime(value, owner.totalDuration));
    }
}
