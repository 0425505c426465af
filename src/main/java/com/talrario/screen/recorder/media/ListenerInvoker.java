/*
 * Runnable that reports its stored index to the RecordCallback's onProgress when run, so the call
 * can be queued as a task.
 */
package com.talrario.screen.recorder.media;

class ListenerInvoker implements Runnable {
    final MediaCutter owner;
    final RecordCallback listener;
    final int index;

    ListenerInvoker(MediaCutter owner, RecordCallback listener, int index) {
        this.owner = owner;
        this.listener = listener;
        this.index = index;
    }

    @Override
    public void run() {
        listener.onProgress(this.index);
    }
}
