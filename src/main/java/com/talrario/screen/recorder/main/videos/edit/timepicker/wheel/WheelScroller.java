package com.talrario.screen.recorder.main.videos.edit.timepicker.wheel;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * Scroller class handles scrolling events and updates the wheel
 */
public class WheelScroller {

    /**
     * Context
     */
    private Context context;

    /**
     * Scrolling listener
     */
    ScrollingListener listener;

    /**
     * Scrolling handler
     */
    Handler scrollHandler = new WheelScrollHandler(this);

    /**
     * 首次记录移动的Y值
     */
    private float lastTouchY;

    /**
     * Gesture detector
     */
    private GestureDetector gestureDetector;

    /**
     * 是否正在滚动
     */
    private boolean isScrolling;

    /**
     * 惯性滚动器，手指抬起有一个惯性滚动的效果
     */
    Scroller scroller;

    /**
     * 滚动的偏移量
     * Scrolling offset
     */
    int scrollOffset;

    private WheelScrollerGestureListener gestureListener = new WheelScrollerGestureListener(this);


    /**
     * Constructor
     *
     * @param context  the current context
     * @param listener the scrolling listener
     */
    public WheelScroller(Context context, ScrollingListener listener) {
        // Long press is off because, with it on, a finger held still would swallow the fling when
        // it is lifted.
        gestureDetector = new GestureDetector(context, gestureListener);
        gestureDetector.setIsLongpressEnabled(false);

        this.scroller = new Scroller(context);
        this.listener = listener;
        this.context = context;
    }

    /**
     * 如果自定义了Scroller的插值器，则需要调用此方法。
     *
     * @param interpolator
     */
    public void setInterpolator(Interpolator interpolator) {
        // Stops the running animation before the scroller is replaced.
        scroller.forceFinished(true);
        scroller = new Scroller(context, interpolator);
    }

    /**
     * 开始滚动-惯性滚动，手指抬起的时候自动滚动
     *
     * @param distance 距离
     * @param time     时间
     */
    public void startScroll(int distance, int time) {
        scroller.forceFinished(true);
        // The new animation starts at y = 0, so the offset is measured from 0 again.
        scrollOffset = 0;
        // A time of 0 falls back to 400 ms.
        scroller.startScroll(0, 0, 0, distance, time != 0 ? time : 400);
        sendMessage(0);

        onScrollStarted();
    }

    /**
     * 停止滚动
     */
    public void stopScrolling() {
        scroller.forceFinished(true);
    }

    /**
     * Handles Touch event
     *
     * @param event the motion event
     * @return 处理完成
     */
    public boolean handleTouch(MotionEvent event) {
        final int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // 手指下来的时候点击的坐标
                lastTouchY = event.getY();
                scroller.forceFinished(true); // 停止惯性滚动
                clearMessages();
                break;
            case MotionEvent.ACTION_MOVE:
                // This is the distance since the previous reported move, not since ACTION_DOWN.
                // For example, a press at 100 and then moves to 110 and 115 give 10 and then 5.
                int distance = (int) (event.getY() - lastTouchY);
                // A zero move neither starts scrolling nor updates lastTouchY.
                if (distance != 0) {
                    onScrollStarted();//如果需要移动首先把滚动要已开始状态在这里标识出来
                    listener.onScroll(distance); // 通知监听器，这里调用了，在外层滚动Y值就跟着变化
                    lastTouchY = event.getY();
                }
                break;
        }

        // On ACTION_UP, justification only runs if the detector did not consume the event. A fling
        // returns true and leaves settling to its own animation.
        if (!gestureDetector.onTouchEvent(event) && action == MotionEvent.ACTION_UP) {
            finishScrolling();
        }

        // Always true, so the rest of the gesture keeps arriving here.
        return true;
    }

    // Messages

    /**
     * Set next message to queue. Clears queue before.
     *
     * @param message the message to set
     */
    void sendMessage(int message) {
        // Clear all the messages
        clearMessages();

        // Because the queue is cleared first, at most one message of type 0 or 1 is pending at a
        // time.
        scrollHandler.sendEmptyMessage(message);
    }

    /**
     * Clears messages from queue
     */
    private void clearMessages() {
        // 0 and 1 are the only message types sent here. Both are dropped.
        scrollHandler.removeMessages(0);
        scrollHandler.removeMessages(1);
    }

    // Utils

    /**
     * 结束滚动
     * Justifies wheel
     */
    final void finishScrolling() {
        listener.onJustify();//已经抬起手指了，现在要开始判断哪个item是选中的
        // 发起一个校正消息
        sendMessage(1);
    }

    /**
     * Notifies listener that scrolling is started
     * */
    private void onScrollStarted() {
        // onStarted fires once per scroll. onScrollFinished resets the flag.
        if (!isScrolling) {
            isScrolling = true;
            listener.onStarted();
        }
    }

    /**
     * Notifies listener that scrolling is finished
     */
    void onScrollFinished() {
        if (isScrolling) {
            listener.onFinished();
            isScrolling = false;
        }
    }

}
