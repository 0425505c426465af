package com.talrario.screen.recorder.main.picture.ui;

/**
 * Callbacks from StitchSliderView. The line callbacks fire on every set call, even when the value
 * is unchanged, and always pass fromUser as true. A release is reported only after a press.
 */
public interface OnSliderChangeListener {


    /**
     * Notification that the top line position has changed.
     *
     * @param sv       The slider view whose top line has changed
     * @param top      The top line y coordinate.
     * @param fromUser Flag passed along by the slider view.
     */
    void onTopLineChanged(StitchSliderView sv, int top, boolean fromUser);


    /**
     * Notification that the bottom line position has changed.
     *
     * @param sv       The slider view whose bottom line has changed
     * @param bottom   The bottom line y coordinate.
     * @param fromUser Flag passed along by the slider view.
     */
    void onBottomLineChanged(StitchSliderView sv, int bottom, boolean fromUser);

    /**
     * Notification that a slider has been pressed or released.
     *
     * @param isTopLine true indicate top line , false indicate bottom line.
     * @param isDown    true when pressed, false when released or cancelled.
     */
    void onSliderTouch(boolean isTopLine, boolean isDown);
}
