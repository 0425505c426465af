/*
 * Listener told when a wheel's value changes, receiving the old value.
 */
package com.talrario.screen.recorder.main.videos.edit.timepicker.wheel;

/**
 * 滑轮改变监听器
 */
public interface OnWheelChangedListener2 {

    void onChanged(WheelView wheel, int oldValue);
}
