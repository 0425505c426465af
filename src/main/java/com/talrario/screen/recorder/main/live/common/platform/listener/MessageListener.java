/*
 * Callback that receives one text message from a ListenerHub dispatch.
 */
package com.talrario.screen.recorder.main.live.common.platform.listener;

public interface MessageListener {
    void onMessage(final String message);
}
