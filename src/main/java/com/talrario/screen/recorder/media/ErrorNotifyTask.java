/*
 * Holds an exception together with its listener so that running the task later passes that
 * exception to onError as it was given.
 */
package com.talrario.screen.recorder.media;

class ErrorNotifyTask implements Runnable {
    final MediaCutter owner;
    final RecordCallback listener;
    final Exception error;

    ErrorNotifyTask(MediaCutter owner, RecordCallback listener, Exception error) {
        this.owner = owner;
        this.listener = listener;
        this.error = error;
    }

    @Override
    public void run() {
        listener.onError(error);
    }
}
