/*
 * Gesture callbacks for WheelScroller: scroll events are consumed without action, and a fling
 * starts the Scroller's momentum run. Returning true on the up event keeps handleTouch from
 * calling finishScrolling.
 */
package com.talrario.screen.recorder.main.videos.edit.timepicker.wheel;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 手势监听器，手指抬起的时候有一个惯性滚动的效果，这个就是管这个事情的
 */
class WheelScrollerGestureListener extends GestureDetector.SimpleOnGestureListener {
    final WheelScroller wheelScroller;

    WheelScrollerGestureListener(WheelScroller wheelScroller) {
        this.wheelScroller = wheelScroller;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        wheelScroller.scrollOffset = 0;
        // Flings from offset 0 with the negated Y velocity and an almost unbounded Y range;
        // message 0, the same one startScroll sends, then drives the scroll.
        wheelScroller.scroller.fling(0, wheelScroller.scrollOffset, 0, (int) -velocityY, 0, 0, -0x7FFFFFFF, 0x7FFFFFFF);//最关键地方调用Scroller为我们做运算
        wheelScroller.sendMessage(0);//发起一次滚动消息
        return true;
    }
}
