package com.talrario.screen.recorder.main.videos.edit.timepicker.wheel;

/**
 * 滑轮改变监听器
 */
public interface OnWheelChangedListener {

    /**
     * Receives the wheel whose current item changed, its previous item and its new item.
     */
    void onWheelChanged(WheelView wheel, int oldValue, int newValue);
}
