/*
 * Click handler that selects the left cursor of the owner's range bar and opens cursor editing for
 * it.
 */
package com.talrario.screen.recorder.main.videos.edit.ui;

import android.view.View;

class LeftCursorClickListener implements View.OnClickListener {
    final RangeSeekBarContainer owner;

    LeftCursorClickListener(RangeSeekBarContainer snippetRangeSeekBarContainer) {
        this.owner = snippetRangeSeekBarContainer;
    }

    @Override
    public void onClick(View v) {
        this.owner.rangeSeekBar.setCursorStatus(CursorSide.LEFT);//先通知滑动条左滑标为已选中

        final int leftValue = this.owner.rangeSeekBar.getLeftCursorValue();//左滑标的值
        final int rightValue = this.owner.rangeSeekBar.getRightCursorValue();//右滑标的值
        // Passes 0 and rightValue - 1000 with the current left value; with the right cursor at
        // 5000, the second argument is 4000.
        this.owner.updateCursor(true, 0, rightValue - 1000, leftValue);
        if (this.owner.cursorStateListener != null) {
            this.owner.cursorStateListener.onDraggingChanged(true);
        }
    }
}
