/*
 * Drives edge auto-scrolling and edge dragging of the pressed snippet on a SnippetSeekBar. Each
 * message 68 updates the dragged edge, scrolls and sends message 68 again, so the loop repeats
 * until something removes it.
 */
package com.talrario.screen.recorder.main.videos.edit.ui;

import android.os.Handler;
import android.os.Message;

/**
 * 拖动片段边界到两侧1/4区域时,左右滚动时间线
 */
class DragScrollHandler extends Handler {
    final SnippetSeekBar view;

    DragScrollHandler(SnippetSeekBar snippetSeekBar) {
        this.view = snippetSeekBar;
    }

    @Override
    public void handleMessage(Message msg) {
        // Drops any queued 68 first, so only one message stays pending after the resend below.
        this.view.scrollHandler.removeMessages(68);
        final float touchX = this.view.lastTouchX;
        float offsetspeed = 0.0f;
        // The left zone is the first quarter of the width (integer division). Scrolling starts
        // only once the finger sits more than 2 px left of downX. Example: width 400 and touchX 50
        // give (50-100)*100/400 - 5 = -17.5 px per message.
        if (touchX < this.view.getWidth() / 4) {//手指滑动到的位置如果小于SeekBar的1/4
            boolean offsetflag = false;
            if (touchX < this.view.downX - 2.0f) {//手指已经左滑的距离
                offsetflag = true;
            } else if (touchX > this.view.downX + 5.0f) {
                offsetflag = false;
            }
            if (offsetflag) {
                offsetspeed = (((touchX - (this.view.getWidth() / 4)) * 100.0f) / ((float) this.view.getWidth())) - 5.0f;
            }
        } else if (touchX > ((float) ((this.view.getWidth() * 3) / 4))) {//手指滑动到的位置如果大于SeekBar的3/4
            boolean offsetflag = false;
            if (touchX > this.view.downX + 2.0f) {
                offsetflag = true;
            } else if (touchX < this.view.downX - 5.0f) {
                offsetflag = false;
            }
            if (offsetflag) {
                offsetspeed = (((touchX - ((this.view.getWidth() * 3) / 4)) * 100.0f) / ((float) this.view.getWidth())) + 5.0f;
            }
        }
        // Mode 1 moves the start edge and mode 2 the end edge. The touch x plus scrollOffset is
        // converted to a time, clamped to neighbouring snippets and then to the snippet's own
        // limits. The listener receives the clamped value.
        if (this.view.dragMode == 1) {
            this.view.pressedSnippet.start = this.view.screenXToTime(this.view.lastTouchX + ((float) this.view.scrollOffset));
            this.view.snippetPlacer.clampToNeighbors(this.view.pressedSnippet);//取消重叠部分
            this.view.pressedSnippet.clampStart();
            if (this.view.slideListener != null) {
                this.view.slideListener.onSlideValueChanged(this.view.dragMode, this.view.pressedSnippet.start);//回调函数
            }
        } else if (this.view.dragMode == 2) {
            this.view.pressedSnippet.end = this.view.screenXToTime(this.view.lastTouchX + ((float) this.view.scrollOffset));
            this.view.snippetPlacer.clampToNeighbors(this.view.pressedSnippet);
            this.view.pressedSnippet.clampEnd(this.view.maxValue);
            if (this.view.slideListener != null) {
                this.view.slideListener.onSlideValueChanged(this.view.dragMode, this.view.pressedSnippet.end);
            }
        }
        this.view.scrollByPixels(offsetspeed);//更新滑动view
        this.view.invalidate();
        this.view.scrollHandler.sendEmptyMessage(68);
    }
}
