/*
 * Keeps a count and two timestamps for a muxer, all cleared by reset. It reports dropped frames
 * through LiveEventReporter.
 */
package com.talrario.screen.recorder.main.live.common.publish;

import com.talrario.screen.recorder.main.live.common.analytics.LiveEventReporter;

class StreamStats
{
    final FlvMuxer sender;
    public int count;
    public long startTime;
    public long lastTimestamp;

    StreamStats(FlvMuxer sender)
    {
        this.sender = sender;
    }

    public void reset()
    {
        this.count = 0;
        this.startTime = 0L;
        this.lastTimestamp = 0L;
    }

    public void logBehind(long timestamp)
    {
        // The report joins the count, an underscore and whether lastTimestamp is below the given
        // timestamp. For example, count 3, last 100 and timestamp 200 give 3_true.
        boolean behind = this.lastTimestamp < timestamp;
        LiveEventReporter.reportDropFrames(String.valueOf(this.count) + "_" + behind);
    }
}
