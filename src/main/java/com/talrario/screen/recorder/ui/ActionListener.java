/*
 * Callback interface with a single no-argument method, onAction.
 */
package com.talrario.screen.recorder.ui;

public interface ActionListener {
    void onAction();
}
