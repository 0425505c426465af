/*
 * Single-method callback that receives a changed timestamp value.
 */
package com.talrario.screen.recorder.media;

public interface TimeListener {
    public void onTimeChanged(long timestampUs);
}
