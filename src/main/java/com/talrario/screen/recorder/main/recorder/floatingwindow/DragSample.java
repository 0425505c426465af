/*
 * Holds one drag sample: a touch position, its timestamp, and the DragHelper it belongs to.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow;

public class DragSample {
    float x, y;
    long time;
    final DragHelper helper;

    public DragSample(DragHelper helper, float x, float y, long time) {
        this.helper = helper;
        this.x = x;
        this.y = y;
        this.time = time;
    }
}
