package com.talrario.screen.recorder.main.videos.edit.ui;

import android.view.View;

class RightCursorClickListener implements View.OnClickListener {
    final RangeSeekBarContainer owner;

    RightCursorClickListener(RangeSeekBarContainer snippetRangeSeekBarContainer) {
        this.owner = snippetRangeSeekBarContainer;
    }

    @Override
    public void onClick(View v) {
        this.owner.rangeSeekBar.setCursorStatus(CursorSide.RIGHT);//先通知滑动条右滑标为已选中
        final int leftValue = this.owner.rangeSeekBar.getLeftCursorValue();
        final int rightValue = this.owner.rangeSeekBar.getRightCursorValue();
        // The right cursor may range from left plus 1000 to the end, keeping a gap of at least
        // 1000.
        this.owner.updateCursor(false, leftValue + 1000, this.owner.rangeSeekBar.getMax(), rightValue);
        if (this.owner.cursorStateListener != null) {
            this.owner.cursorStateListener.onDraggingChanged(true);
        }
    }
}
