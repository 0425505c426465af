/*
 * Holds a segment's name and duration with its listener, so that running the task later reports
 * them through onSegment exactly as they were given.
 */
package com.talrario.screen.recorder.media;

class ResultNotifyTask implements Runnable {
    final MediaCutter owner;
    final RecordCallback listener;
    final String name;
    final long duration;

    ResultNotifyTask(MediaCutter owner, RecordCallback listener, String name, long duration) {
        this.owner = owner;
        this.listener = listener;
        this.name = name;
        this.duration = duration;
    }

    @Override
    public void run() {
        listener.onSegment(name, duration);
    }
}
