/*
 * Waits for a delay taken from the publisher's reconnect count, then restarts the muxer on the
 * stored session if publishing is still on. The count grows only after a restart, so the next
 * getRetryDelay call sees one more attempt.
 */
package com.talrario.screen.recorder.main.live.common.publish;

import com.talrario.screen.recorder.utils.Logger;

class ReconnectTask
        implements Runnable
{
    final LivePublisher publisher;

    ReconnectTask(LivePublisher publisher)
    {
        this.publisher = publisher;
    }

    @Override
    public void run()
    {
        try
        {
            long interval = this.publisher.getRetryDelay(this.publisher.reconnectCount);
            Logger.info("LivePublish", "reconnect interval:" + interval);
            Thread.sleep(interval);
        }
        catch (InterruptedException e)
        {
            // An interrupted wait still goes on with the reconnect
        }
        // Checked after the wait, so a stop during the delay cancels the restart. In that case
        // reconnecting keeps its current value.
        if (this.publisher.publishing)
        {
            this.publisher.flvMuxer.start(this.publisher.session);
            this.publisher.reconnectCount++;
            this.publisher.reconnecting = false;
            this.publisher.reportStart();
        }
    }
}
