package com.talrario.screen.recorder.main.videos.edit.timepicker.wheel;

/**
 * 滑轮滚动监听器
 */
public interface OnWheelScrollListener {

    /**
     * Called once when the wheel starts scrolling.
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * Called once when the wheel has settled on an item.
     */
    void onScrollingFinished(WheelView wheel);
}
