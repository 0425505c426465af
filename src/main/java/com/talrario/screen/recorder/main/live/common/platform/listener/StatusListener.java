/*
 * Callback for open, close and on/off status changes, plus an activity query.
 */
package com.talrario.screen.recorder.main.live.common.platform.listener;

public interface StatusListener {
    void onOpen();

    void onStatusChanged(boolean flag);

    void onClose();

    boolean isActive();
}
