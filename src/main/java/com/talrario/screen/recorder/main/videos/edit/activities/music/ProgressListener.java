/*
 * Keeps video and music aligned with the slider. The slider value is converted to video time, both
 * the activity and player2 seek to that point, and the centre label shows the value formatted
 * against the total duration.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.music;

import com.talrario.screen.recorder.main.videos.edit.ui.RangeSeekBarContainer;
import com.talrario.screen.recorder.main.videos.edit.ui.OnValueChangedListener;

class ProgressListener implements OnValueChangedListener {
    final AddBgMusicActivity owner;

    ProgressListener(AddBgMusicActivity activity) {
        this.owner = activity;
    }

    @Override
    public void onValueChanged(long value) {
        long position = this.owner.toVideoTime(value);
        // Both seeks use the same int-cast position, so the two players land on the same time.
        this.owner.seekTo((int) position);
        this.owner.player2.seekTo((int) position);
        // The label formats the raw slider value, not the converted position.
        this.owner.centerTimeText.setText(RangeSeekBarContainer.formatTime(value, this.owner.totalDuration));
    }
}
