/*
 * Callbacks forwarded when any of the picker's wheels starts or stops scrolling.
 */
package com.talrario.screen.recorder.main.videos.edit.timepicker;

public interface OnTimeScrollingListener {
    void onScrollFinished();

    void onScrollStarted();
}
