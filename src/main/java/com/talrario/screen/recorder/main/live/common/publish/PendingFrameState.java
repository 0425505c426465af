/*
 * Per-muxer retry state that starts inactive with a retry count of zero.
 */
package com.talrario.screen.recorder.main.live.common.publish;

class PendingFrameState
{
    final FlvMuxer owner;
    public int retryCount;
    public boolean active;

    PendingFrameState(FlvMuxer muxer)
    {
        this.owner = muxer;
        this.retryCount = 0;
        this.active = false;
    }
}
