/*
 * Queued after a recording event that carries a video path; it calls the owner's openResult for
 * any warning code except 9.
 */
package com.talrario.screen.recorder.main.recorder.headsup;

class RecordStopRunnable implements Runnable {

    final RecordStatusListener listener;
    final int warningCode;

    RecordStopRunnable(RecordStatusListener listener, int warningCode) {
        this.listener = listener;
        this.warningCode = warningCode;
    }

    @Override
    public void run() {
        if (warningCode != 9) {
            listener.owner.openResult();
        }
    }
}
