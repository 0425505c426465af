/*
 * Holds capture timing and count fields: the first-frame, last-frame and last-sent times start at
 * -1, and the rest start at zero.
 */
package com.talrario.screen.recorder.media.capture;

public class CaptureStats {
    private long lastTimeUs = 0;
    private long firstTimeUs = -1L;
    private int frameCount = 0;
    private long lastFrameTimeMs = -1L;
    private long totalDurationMs = 0;
    private int droppedCount = 0;
    private long lastSentMs = -1L;
    private int errorCount = 0;

    public CaptureStats() {
        super();
    }

}
