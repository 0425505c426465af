/*
 * Blocking check, run on a worker thread, that waits up to 8 × 500 ms for RecordService to reach
 * state 1. It then reports the waiting time together with the event name, which gets the suffix
 * "_stoped" when that state was seen.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow;

import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.main.recorder.RecordService;

final class StopStateCheckTask implements Runnable {
    final String eventName;

    StopStateCheckTask(String event) {
        eventName = event;
    }

    @Override
    public void run() {
        String event = eventName;
        int attempts = 0;
        int maxAttempts = 8;
        // Polls the recorder state every 500 ms until it reports state 1 or the attempts run out.
        while (attempts < maxAttempts) {
            attempts++;
            // An interrupt is swallowed, so that poll simply comes earlier and still counts as an
            // attempt.
            try { Thread.sleep(500); } catch (InterruptedException e) {}
            boolean isStopped = RecordService.getInstance(RecorderApplication.getAppContext()).getState() == 1;
            if (isStopped) {
                event = event + "_stoped";
                break;
            }
        }
        // Reports attempts × 500 ms. State 1 seen on the 3rd poll gives 1500 and the event name
        // with "_stoped". If it is never seen, the report is 4000 with the plain event name.
        StatisticsLogger.reportStopDuration(attempts * 500, event);
    }
}
