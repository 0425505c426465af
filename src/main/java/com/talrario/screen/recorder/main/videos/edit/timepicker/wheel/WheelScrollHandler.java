package com.talrario.screen.recorder.main.videos.edit.timepicker.wheel;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 滚动动画: message 0 steps the fling or justify animation, message 1 the justify after it. Each
 * step reports the distance moved since the previous one.
 */
class WheelScrollHandler extends Handler {
    /**
     * Below this distance to the final position the animation is finished at once.
     */
    private static final int MIN_DELTA_FOR_SCROLLING = 1;

    final WheelScroller wheelScroller;

    WheelScrollHandler(WheelScroller wheelScroller) {
        super(Looper.getMainLooper());
        this.wheelScroller = wheelScroller;
    }

    @Override
    public void handleMessage(Message msg) {
        wheelScroller.scroller.computeScrollOffset();
        int currY = wheelScroller.scroller.getCurrY();
        int delta = wheelScroller.scrollOffset - currY;
        wheelScroller.scrollOffset = currY;
        if (delta != 0) {
            wheelScroller.listener.onScroll(delta);
        }

        // The scroller can stop short of its final y, so the last pixel is finished here.
        if (Math.abs(currY - wheelScroller.scroller.getFinalY()) < MIN_DELTA_FOR_SCROLLING) {
            wheelScroller.scroller.forceFinished(true);
        }
        if (!wheelScroller.scroller.isFinished()) {
            sendEmptyMessage(msg.what);
        } else if (msg.what == 0) {
            wheelScroller.finishScrolling();
        } else {
            wheelScroller.onScrollFinished();
        }
    }
}
