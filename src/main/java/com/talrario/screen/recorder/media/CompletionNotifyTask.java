/*
 * Wraps a stop notification as a Runnable, so whoever runs it later triggers the listener's
 * onStop.
 */
package com.talrario.screen.recorder.media;

class CompletionNotifyTask implements Runnable {
    final MediaCutter owner;
    final RecordCallback listener;

    CompletionNotifyTask(MediaCutter owner, RecordCallback listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onStop();
    }
}
