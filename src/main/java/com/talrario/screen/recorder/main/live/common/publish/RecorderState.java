/*
 * Lifecycle states a recorder moves through: prepared, cancelled, started, stopped.
 */
package com.talrario.screen.recorder.main.live.common.publish;

public enum RecorderState {
    PREPARED,
    /**
     * Canceled.
     */
    CANCELLED,
    /**
     * Started.
     */
    STARTED,

    STOPPED, ;
}
