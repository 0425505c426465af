/*
 * Callbacks for the start, each value change and the end of a drag gesture.
 */
package com.talrario.screen.recorder.main.videos.edit.ui;

public interface SlideListener {
    public void onSlideStart(int dragMode);
    public void onSlideValueChanged(int dragMode, long value);
    public void onSlideEnd(int dragMode);
}
