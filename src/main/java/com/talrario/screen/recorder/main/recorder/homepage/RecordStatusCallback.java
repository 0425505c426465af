package com.talrario.screen.recorder.main.recorder.homepage;

public interface RecordStatusCallback {
    /**
     * @param status 0: idle 1: starting 2: recording
     */
    void onStatusChanged(int status);
    /**
     * Receives the elapsed recording time already formatted for display.
     */
    void showText(String text) ;
}
