package com.talrario.screen.recorder.main.videos.edit.timepicker.wheel;

/**
 * Scrolling listener interface
 */
public interface ScrollingListener {
    /**
     * Scrolling callback called when scrolling is performed.
     *
     * @param distance the distance to scroll
     */
    void onScroll(int distance);

    /**
     * Starting callback called when scrolling is started
     */
    void onStarted();

    /**
     * Finishing callback called after justifying
     */
    void onFinished();

    /**
     * Justifying callback called to justify a view when scrolling is ended
     */
    void onJustify();
}
