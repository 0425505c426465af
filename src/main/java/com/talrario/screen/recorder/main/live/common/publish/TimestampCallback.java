/*
 * Single-method callback that receives a long timestamp.
 */
package com.talrario.screen.recorder.main.live.common.publish;

public interface TimestampCallback {
    void onTimestamp(long ts);
}
