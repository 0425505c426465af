/*
 * Callback pair that reports when the floating window docks and undocks.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow;

public interface DockListener {
    void onDocked();

    void onUndocked();
}
