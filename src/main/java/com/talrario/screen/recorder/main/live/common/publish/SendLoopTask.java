/*
 * Runs the muxer's sending thread. It connects to the RTMP endpoint and, while the muxer is
 * running, drains the shared frame queue and sends the tags. A zero-timestamp tag is sent at once
 * and sets the header flag for its stream; any later tag is sent only once its stream's flag is
 * set. If connect fails, the task ends without reading the queue.
 */
package com.talrario.screen.recorder.main.live.common.publish;

import com.rtmp.client.core.RtmpUrl;

class SendLoopTask
        implements Runnable
{
    final FlvMuxer owner;
    final RtmpUrl uri;

    SendLoopTask(FlvMuxer muxer, RtmpUrl endpoint)
    {
        this.owner = muxer;
        this.uri = endpoint;
    }

    @Override
    public void run()
    {
        if (this.owner.connect(this.uri))
        {
            while (this.owner.running)
            {
                while (!this.owner.frameQueue.isEmpty())
                {
                    FlvTag tag = this.owner.frameQueue.poll();
                    if (tag == null)
                        continue;
                    // Tags with timestamp 0 carry the sequence headers; others are sent only after them
                    if (tag.isZeroTimestamp())
                    {
                        if (tag.isVideo())
                        {
                            // The tag is parked in the pending field while sendFrame runs, and the
                            // field is cleared once the call returns.
                            this.owner.pendingVideoFrame = tag;
                            this.owner.sendFrame(this.owner.pendingVideoFrame);
                            this.owner.sentVideoHeader = true;
                            this.owner.pendingVideoFrame = null;
                            continue;
                        }
                        if (tag.isAudio())
                        {
                            this.owner.pendingAudioFrame = tag;
                            this.owner.sendFrame(this.owner.pendingAudioFrame);
                            this.owner.sentAudioHeader = true;
                            this.owner.pendingAudioFrame = null;
                        }
                        continue;
                    }
                    // A tag that comes before its header is dropped. For example, a video tag with
                    // timestamp 40 while sentVideoHeader is false fails both checks and is never
                    // sent.
                    if (tag.isVideo() && this.owner.sentVideoHeader)
                    {
                        this.owner.sendFrame(tag);
                        continue;
                    }
                    if (tag.isAudio() && this.owner.sentAudioHeader)
                    {
                        this.owner.sendFrame(tag);
                    }
                }
                synchronized (this.owner.lock)
                {
                    try
                    {
                        // An empty queue is polled again after at most 500 ms. A notify on the
                        // same lock ends the wait sooner.
                        this.owner.lock.wait(500L);
                    }
                    catch (InterruptedException e)
                    {
                        // The loop ends only when running turns false, not on an interrupt. While
                        // the flag stays set, each later wait throws at once.
                        Thread.currentThread().interrupt();
                    }
                }
            }
        }
    }
}
