/*
 * Runnable posted by MediaCutter.notifyComplete; run calls onStart on the captured RecordCallback
 * on the handler's thread.
 */
package com.talrario.screen.recorder.media;

class CompleteTask implements Runnable {

    final RecordCallback listener;
    final MediaCutter cutter;

    CompleteTask(MediaCutter cutter, RecordCallback listener) {
        this.cutter = cutter;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onStart();
    }
}
