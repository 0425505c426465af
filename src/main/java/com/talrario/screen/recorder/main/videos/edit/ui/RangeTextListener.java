/*
 * Seek listener that copies thumb times into an owning RangeSeekBarContainer. onSeek stores the
 * new start time and onSeekStop stores the new end time. Each then rewrites its own time label and
 * the shared duration label. Both write straight into the owner's fields, so the duration always
 * uses the latest stored start and end.
 */
package com.talrario.screen.recorder.main.videos.edit.ui;

class RangeTextListener implements SeekListener {
    final RangeSeekBarContainer owner;

    RangeTextListener(RangeSeekBarContainer owner) {
        this.owner = owner;
    }

    @Override
    public void onSeek(RangeSeekBar owner, long time, boolean fromUser) {
        // Update start time text
        this.owner.startTime = time;
        // Falls back to the new time itself as the maximum when the container has no seek bar yet.
        long maxThumbTime = time;
        if (this.owner.rangeSeekBar != null) {
            maxThumbTime = this.owner.rangeSeekBar.getMax();
        }

        // Both values are truncated down to a multiple of 100 before formatting, e.g. 1234 becomes
        // 1200.
        this.owner.startTimeText.setText(RangeSeekBarContainer.formatTime(this.owner.startTime / 100 * 100, maxThumbTime / 100 * 100));

        //update text duration
        long selectedDuration = (this.owner.endTime / 100 - this.owner.startTime / 100) * 100;
        // The duration subtracts the truncated values, e.g. end 2599 and start 1234 give (25 - 12)
        // * 100 = 1300.
        this.owner.durationText.setText(RangeSeekBarContainer.formatDuration(selectedDuration));
    }

    @Override
    public void onSeekStop(RangeSeekBar owner, long time, boolean fromUser) {
        // Update end time text
        this.owner.endTime = time;
        long maxThumbTime = time;
        if (this.owner.rangeSeekBar != null) {
            maxThumbTime = this.owner.rangeSeekBar.getMax();
        }

        this.owner.endTimeText.setText(RangeSeekBarContainer.formatTime(this.owner.endTime / 100 * 100, maxThumbTime / 100 * 100));
        //update text duration
        long selectedDuration = (this.owner.endTime / 100 - this.owner.startTime / 100) * 100;
        this.owner.durationText.setText(RangeSeekBarContainer.formatDuration(selectedDuration));
    }
}
