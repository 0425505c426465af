/*
 * Periodic task over a ScreenRecorder: while recording it reports startTime to the callback, then
 * advances startTime by one second; once recording is off it returns true.
 */
package com.talrario.screen.recorder.media;

import com.talrario.screen.recorder.media.util.TickTask;

class TickerTask extends TickTask {
    final ScreenRecorder segment;

    TickerTask(ScreenRecorder segment, int delay, int reset) {
        super(delay, reset);
        this.segment = segment;
    }

    @Override
    public boolean tick(Object state) {
        setDelay(1000L);
        if(segment.recording) {
            if(segment.callback != null) {
                segment.callback.onProgress(segment.startTime);
            }
            // Starting from 0, the callback sees 0, 1000, 2000 on successive ticks.
            segment.startTime += 1 * 1000;
        } else {
            return true;
        }
        return false;
    }
}
