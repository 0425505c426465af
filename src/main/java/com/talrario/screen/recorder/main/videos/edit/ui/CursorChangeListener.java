/*
 * Time-picker callback that moves the owner's selected cursor to the chosen time and reports which
 * side moved.
 */
package com.talrario.screen.recorder.main.videos.edit.ui;

import com.talrario.screen.recorder.main.videos.edit.timepicker.OnTimeSetListener;

class CursorChangeListener implements OnTimeSetListener {
    final RangeSeekBarContainer owner;
    final boolean isLeft;

    CursorChangeListener(RangeSeekBarContainer owner, boolean isLeft) {
        this.owner = owner;
        this.isLeft = isLeft;
    }

    @Override
    public void onTimeSet(long time) {
        // 直接修改游标位置
        this.owner.rangeSeekBar.setSelectedCursorValue((int) time);
        if (this.owner.cursorStateListener != null) {
            this.owner.cursorStateListener.onCursorMoved(this.isLeft, (int) time);
        }
    }
}
