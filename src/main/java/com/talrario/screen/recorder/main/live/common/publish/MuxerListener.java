package com.talrario.screen.recorder.main.live.common.publish;

import com.talrario.screen.recorder.main.live.common.analytics.controller.ConnectionStatus;

/**
 * Receives muxer lifecycle and per-frame events. onStatus pairs a GOOD, BAD or NODATA health value
 * with a message.
 */
public interface MuxerListener {
    /**
     * On start.
     */
    void onStart();

    /**
     * On error.
     *
     * @param type the type
     * @param e    the e
     */
    void onError(int type, Exception e);

    /**
     * On status.
     *
     * @param connectionStatus the connection status
     * @param msg              the msg
     */
    void onStatus(final ConnectionStatus connectionStatus, final String msg);

    /**
     * On frame.
     *
     * @param streamConfig the stream config
     */
    void onFrame(StreamConfig streamConfig);

    /**
     * On connected.
     */
    void onConnected();

    /**
     * On frame sent.
     *
     * @param streamConfig the stream config
     */
    void onFrameSent(StreamConfig streamConfig);

    /**
     * On disconnected.
     */
    void onDisconnected();

    /**
     * On stopped.
     */
    void onStopped();
}
