/*
 * Runnable posted by RecordService.onTimeChanged that sends one record time to every
 * ProgressListener while holding the service's timeListeners lock, the same lock that adding and
 * removing listeners take.
 */
package com.talrario.screen.recorder.main.recorder;

/**
 * Passes the current record time to the registered time listeners.
 */
class RecordTimeNotifier implements Runnable {
    final RecordService service;
    final long time;

    RecordTimeNotifier(RecordService service, long time) {
        this.service = service;
        this.time = time;
    }

    @Override
    public void run() {
        synchronized (service.timeListeners) {
            for (ProgressListener listener : service.timeListeners) {
                listener.onProgress(time);
            }
        }
    }
}
