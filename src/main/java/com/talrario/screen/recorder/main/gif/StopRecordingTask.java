/*
 * Stops the listener's floating window with disable set, which hides it and also disables GIF
 * recording.
 */
package com.talrario.screen.recorder.main.gif;

class StopRecordingTask implements Runnable {
    final FloatingWindowListener listener;

    StopRecordingTask(FloatingWindowListener floatingWindowListener) {
        this.listener = floatingWindowListener;
    }

    @Override
    public void run() {
        this.listener.floatWindow.stopRecording(true);
    }
}
