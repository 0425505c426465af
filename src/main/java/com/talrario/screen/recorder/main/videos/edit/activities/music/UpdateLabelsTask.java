/*
 * Runnable holding a left and a right value. When run, it writes both formatted values into the
 * panel's two text views, moves the seek bar's needle to the left value and requests a redraw.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.music;

class UpdateLabelsTask implements Runnable {
    final BgmRangePanel holder;
    final int leftValue;
    final int rightValue;
    final boolean fromUser;

    UpdateLabelsTask(BgmRangePanel holder, int leftValue, int rightValue, boolean fromUser) {
        this.holder = holder;
        this.leftValue = leftValue;
        this.rightValue = rightValue;
        this.fromUser = fromUser;
    }

    @Override
    public void run() {
        this.holder.currentPositionText.setText(this.holder.labelFormatter.format(leftValue));
        this.holder.durationText.setText(this.holder.labelFormatter.format(rightValue));
        // fromUser is passed as the constrain flag, so the needle is clamped to the range only
        // when fromUser is true.
        this.holder.rangeSeekBar.moveNeedleCursor(this.leftValue, this.fromUser);
        this.holder.rangeSeekBar.invalidate();
    }
}
