/*
 * Callback interface with a single no-argument completion method, onDone.
 */
package com.talrario.screen.recorder.ui;

public interface TaskListener {
    void onDone();
}
