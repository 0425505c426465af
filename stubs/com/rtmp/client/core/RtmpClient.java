// Stand-in for the RTMP client library's RtmpClient (com.rtmp.client.core), which no registry
// serves. It connects to nothing: connect prints the address it is handed, connect and publish
// succeed at once, and the packets FlvMuxer publishes are taken and dropped, keeping the queue and
// backlog figures the callers read.
package com.rtmp.client.core;

import java.util.concurrent.atomic.AtomicInteger;

public class RtmpClient {

    private final RtmpConfig config;
    /** Packets queued by the muxer and not yet taken; the muxer adds, each packet taken removes one. */
    private final AtomicInteger queueSize = new AtomicInteger();
    private volatile boolean connected;
    private volatile long backlog;
    private int videoBufferSize;
    private int audioBufferSize;

    public RtmpClient(RtmpConfig config) {
        this.config = config;
    }

    public AtomicInteger getQueueSize() {
        return queueSize;
    }

    public void setBufferSizes(int videoBufferSize, int audioBufferSize) {
        this.videoBufferSize = videoBufferSize;
        this.audioBufferSize = audioBufferSize;
    }

    public boolean connect(RtmpUrl url) {
        System.out.println("rtmp client: connect " + url);
        config.onConnecting(String.valueOf(url));
        connected = true;
        config.onConnected(String.valueOf(url));
        return true;
    }

    /** Starts publishing; false when not connected. */
    public boolean publish(String type) {
        if (!connected) {
            return false;
        }
        config.onPublishing();
        return true;
    }

    public void publishVideo(byte[] data, int size, int timestampMs) {
        take(timestampMs);
    }

    public void publishAudio(byte[] data, int size, int timestampMs) {
        take(timestampMs);
    }

    /** The timestamp (ms) of the last packet taken. */
    public long getBacklog() {
        return backlog;
    }

    public void close() {
        if (connected) {
            connected = false;
            config.onClosed();
        }
    }

    private void take(int timestampMs) {
        if (queueSize.get() > 0) {
            queueSize.decrementAndGet();
        }
        backlog = timestampMs;
    }
}
