/*
 * Forwards each RecorderListener event to the MediaCutter it was built with, one call per event:
 * onStart reaches notifyComplete, onFileSaved reaches notifyWarning with path and size, and stop,
 * error and progress go to their matching notify methods.
 */
package com.talrario.screen.recorder.media;

class CallbackBridge implements RecorderListener {
    final MediaCutter session;

    CallbackBridge(MediaCutter cutter) {
        this.session = cutter;
    }

    @Override
    public void onStart() {
        this.session.notifyComplete();
    }

    @Override
    public void onFileSaved(String path, long size) {
        this.session.notifyWarning(path, size);
    }

    @Override
    public void onStop() {
        this.session.notifyStopped();
    }

    @Override
    public void onError(Exception error) {
        this.session.notifyFailure(error);
    }

    @Override
    public void onProgress(int progress) {
        this.session.notifyProgress(progress);
    }
}
